// Plain stand-in for com.google.android.gms.drive (play-services-drive, which no registry here serves).
// A picked file's id; getResourceId() is the Drive resource id (for a spreadsheet, its sheet id).
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

public class DriveId implements Parcelable {
    public static final Creator<DriveId> CREATOR = new Creator<DriveId>() {
        @Override public DriveId createFromParcel(Parcel in) { return new DriveId(in.readString()); }
        @Override public DriveId[] newArray(int size) { return new DriveId[size]; }
    };
    private final String resourceId;

    public DriveId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        return resourceId;
    }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeString(resourceId); }
}
