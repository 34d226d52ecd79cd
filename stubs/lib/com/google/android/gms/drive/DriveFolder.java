// Plain stand-in for com.google.android.gms.drive (play-services-drive, which no registry here serves).
package com.google.android.gms.drive;

public interface DriveFolder {
    String MIME_TYPE = "application/vnd.google-apps.folder";
}
