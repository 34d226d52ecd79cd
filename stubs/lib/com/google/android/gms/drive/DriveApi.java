// Plain stand-in for com.google.android.gms.drive (play-services-drive, which no registry here serves).
package com.google.android.gms.drive;

public class DriveApi {
    public OpenFileActivityBuilder newOpenFileActivityBuilder() {
        return new OpenFileActivityBuilder();
    }
}
