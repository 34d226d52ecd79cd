/*
 * Key/value pair of strings for one series; the getters and setters both turn null into an empty
 * string, so callers never see null.
 */
package com.elveren.sales_assistant.Core.Setting.Model.Entity;

public class Series {
    private String seriesKey;
    private String seriesValue;

    /**
     * Fields start null until a setter runs, which is why the getter checks too.
     */
    public String getSeriesKey() {
        return this.seriesKey==null?"":seriesKey;
    }

    public void setSeriesKey(String seriesKey) {
        if (seriesKey == null)
            this.seriesKey = "";
        else
            this.seriesKey = seriesKey;
    }

    public String getSeriesValue() {
        return this.seriesValue==null?"":seriesValue;
    }

    public void setSeriesValue(String seriesValue) {
        if (seriesValue == null)
            this.seriesValue = "";
        else
            this.seriesValue = seriesValue;
    }
}
