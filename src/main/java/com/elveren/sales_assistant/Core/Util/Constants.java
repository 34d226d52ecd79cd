package com.elveren.sales_assistant.Core.Util;

/**
 * SimpleDateFormat patterns shared by the screens and the data layers.
 */
public class Constants {
    /**
     * Dates the user picks and sees on forms, payments and rates, month first, e.g. "03/05/2024".
     * Parsing also takes the unpadded "3/5/2024" the date pickers write (month first unless the
     * date_format setting is datetime_1).
     */
    public static final String SHOW_DATE_FORMAT_RATE_PAYMENT = "MM/dd/yyyy";
    /**
     * Dates in the same layout as the date pickers' text, parsed into payment dates.
     */
    public static final String DATE_PAYMENT = "dd/MM/yyyy";
    /**
     * A stored date without time shown in lists, exports and on the forms (10 characters); also
     * the layout of dates read back on import. The forms read their shown date back with
     * SHOW_DATE_FORMAT_RATE_PAYMENT on save, so the two patterns must be the same.
     */
    public static final String SHOW_DATE_FORMAT = "MM/dd/yyyy";
    /**
     * Stored order and stock dates. Sorts as text in date order, and reports compare it with
     * "yyyy/MM/dd 00:00:00" and "yyyy/MM/dd 24:00:00" bounds.
     */
    public static final String DB_DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";
    /**
     * Stored payment, rate and report bound dates (no time).
     */
    public static final String DB_DATE_FORMAT_FOR_PAYMENT = "yyyy/MM/dd";
    /**
     * A date with time as shown to the user (update and upload times).
     */
    public static final String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";
    /**
     * Appended to export file names and used as column headings of the daily sales report, so it
     * holds no '/' or ':'.
     */
    public static final String DATE_FORMAT_FILE_1 = "dd-MM-yyyy";
    /**
     * Appended to the title of the orders spreadsheet made in Google Drive.
     */
    public static final String DATE_FORMAT_DRIVE = "dd-MM-yyyy HH:mm:ss";
    /**
     * Dates sent in web requests.
     */
    public static final String SHOW_DATE_FORMAT_FOR_REQUEST = "yyyy-MM-dd";
}
