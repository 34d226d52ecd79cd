/*
 * Plain holder for one beat location; the text getters hide null so callers can compare or display
 * the type and code directly.
 */
package com.elveren.sales_assistant.Core.BeatPlan.Model.Entity;

/**
 * Row of osc_beat_location: a location's id, its type and code (what it is and which one), and
 * its longitude and latitude. Text getters return "" for a value never set.
 */
public class SetGetLocation {
    private int locationId;
    private String locationType;
    private String locationCode;
    /**
     * The coordinates are primitives that start at 0.0, so a location whose position was never set
     * reads as 0,0 and cannot be told from a real point there.
     */
    private double longitude;
    private double latitude;

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationType() {
        // A type explicitly set to "" and one never set both come back as "".
        if (locationType == null) {
            return "";
        } else {
            return locationType;
        }
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public String getLocationCode() {
        if (locationCode == null) {
            return "";
        } else {
            return locationCode;
        }
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
