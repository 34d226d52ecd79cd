// Plain stand-in for com.google.android.gms.drive (play-services-drive, which no registry here serves).
// The picker is an intent with the action below; whoever answers it returns "response_drive_id" (a DriveId).
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public class OpenFileActivityBuilder {
    public static final String ACTION_PICK_FILE = "com.google.android.gms.drive.action.PICK_FILE";
    private String[] mimeTypes = new String[0];

    public OpenFileActivityBuilder setMimeType(String[] mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public IntentSender build(GoogleApiClient apiClient) {
        Intent intent = new Intent(ACTION_PICK_FILE).putExtra("mimeTypes", mimeTypes);
        // Builds even when the client is not connected, where the library's builder throws
        // IllegalStateException.
        return PendingIntent.getActivity(apiClient.getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE).getIntentSender();
    }
}
