/*
 * Passes the context and extra package names straight to StandardExceptionParser; getDescription
 * adds only public access to the parent's wording of the exception.
 */
package com.elveren.sales_assistant.Core.Util;

import android.content.Context;

import com.google.android.gms.analytics.StandardExceptionParser;

import java.util.Collection;

/**
 * Words the description of an exception sent to analytics. It makes StandardExceptionParser's
 * description method public, so Analytics.trackException can call it with the frame and text of
 * its choice.
 */
public class AnalyticsExceptionParser extends StandardExceptionParser {

    public AnalyticsExceptionParser(Context context, Collection<String> additionalPackages) {
        super(context, additionalPackages);
    }

    @Override
    public String getDescription(Throwable cause, StackTraceElement element, String threadName) {
        return super.getDescription(cause, element, threadName);
    }
}
