// Plain stand-in for com.google.android.gms.analytics (play-services-analytics, which no registry here serves).
// It only words an exception's description; nothing is sent anywhere: hits go nowhere.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    // "ExceptionClass (@Class:method:line) {threadName}"
    protected String getDescription(Throwable cause, StackTraceElement element, String threadName) {
        StringBuilder description = new StringBuilder(cause.getClass().getSimpleName());
        if (element != null) {
            description.append(" (@").append(element.getClassName()).append(':')
                    .append(element.getMethodName()).append(':').append(element.getLineNumber()).append(')');
        }
        if (threadName != null) {
            description.append(" {").append(threadName).append('}');
        }
        return description.toString();
    }
}
