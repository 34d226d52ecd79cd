// Plain stand-in for com.google.android.gms.drive (play-services-drive, which no registry here serves).
// Drive.API's client reports itself connected on its handler thread; the file picker is an activity intent whose answer a run
// hands back through onActivityResult with the extra "response_drive_id".
package com.google.android.gms.drive;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Drive {
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final DriveApi DriveApi = new DriveApi();
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Drive.API",
            new Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions>() {
                @Override
                public LocalClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                               GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
                    // Settings, options and the failure listener are dropped, so no connection
                    // failure is ever reported, though the library reports one, for instance when
                    // Google Play services is missing.
                    return new LocalClient(looper, callbacks);
                }
            }, new Api.ClientKey<LocalClient>());

    private Drive() {
    }

    static final class LocalClient implements Api.Client {
        private final Looper looper;
        private final GoogleApiClient.ConnectionCallbacks connection;
        private boolean connected;

        LocalClient(Looper looper, GoogleApiClient.ConnectionCallbacks connection) {
            this.looper = looper;
            this.connection = connection;
        }

        // The binding and then the service are reported on the client's handler thread, as GoogleApiClient requires.
        @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            connected = true;
            new Handler(looper).post(() -> callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS));
        }
        @Override public void disconnect() { connected = false; }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isConnecting() { return false; }
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
            new Handler(looper).post(() -> connection.onConnected(null));
        }
        @Override public boolean requiresSignIn() { return false; }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { }
        @Override public boolean requiresAccount() { return false; }
        /**
         * The library's client binds to Google Play services; this one needs none, so it connects
         * on any runtime.
         */
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean providesSignIn() { return false; }
        @Override public Intent getSignInIntent() { return null; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
        @Override public String getEndpointPackageName() { return "com.google.android.gms"; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
    }
}
