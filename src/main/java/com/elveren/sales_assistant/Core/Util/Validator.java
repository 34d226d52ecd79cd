/*
 * The checks call trim on the value directly, so the value must not be null. Messages come from
 * string resources resolved through the Context given at construction. The TextInputLayout checks
 * clear an earlier error when the value passes. The EditText checks only set an error, and the two
 * toast checks show a short toast through ToastMessage.
 */
package com.elveren.sales_assistant.Core.Util;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;

import androidx.annotation.StringRes;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Form checks. Every method returns true when the input is invalid, after showing why: on the
 * TextInputLayout or EditText it is given, or else as a toast. A TextInputLayout that passes has
 * its earlier error cleared.
 */
public class Validator {

    private Context context;

    public Validator(Context context) {
        this.context = context;
    }

    // Blank (or only spaces) is invalid.
    public boolean checkIsEmpty(String value, @StringRes int message, TextInputLayout layout) {
        if (value.trim().isEmpty()) {
            layout.setError(context.getString(message));
            return true;
        }
        // setErrorEnabled(false) removes both the message and the space the layout kept for it, so
        // a corrected field shrinks back.
        layout.setErrorEnabled(false);
        return false;
    }

    // Blank, or the text "null", is invalid.
    public boolean checkIsNull(String value, @StringRes int message, TextInputLayout layout) {
        if (value.trim().isEmpty() || value.trim().equalsIgnoreCase("null")) {
            layout.setError(context.getString(message));
            return true;
        }
        layout.setErrorEnabled(false);
        return false;
    }

    // Anything that is not an e-mail address once trimmed, blank included, is invalid.
    public boolean checkValidEmail(String email, @StringRes int message, TextInputLayout layout) {
        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            layout.setError(context.getString(message));
            return true;
        }
        layout.setErrorEnabled(false);
        return false;
    }

    /**
     * Same blank test as checkIsEmpty, but the message goes to a short toast because there is no
     * field to mark.
     */
    public boolean isEmpty(String value, @StringRes int message) {
        if (value.trim().isEmpty()) {
            ToastMessage.toastMsgShort(context, context.getString(message));
            return true;
        }
        return false;
    }

    public boolean checkValidEmailId(String email, @StringRes int message) {
        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            ToastMessage.toastMsgShort(context, context.getString(message));
            return true;
        }
        return false;
    }

    public boolean checkIsUrlValid(String url, @StringRes int message, EditText editText) {
        // Only blankness is tested here; the form of the address is tested by
        // checkIsUrlPatternsValid.
        if (url.trim().isEmpty()) {
            editText.setError(context.getString(message));
            return true;
        }
        return false;
    }

    public boolean checkIsUrlPatternsValid(String url, @StringRes int message, EditText editText) {
        // Unlike the other checks, the value is matched as given, without trim.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            editText.setError(context.getString(message));
            return true;
        }
        return false;
    }
}
