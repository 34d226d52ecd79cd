package com.elveren.sales_assistant.Core.Util;

import android.content.Context;
import android.widget.Toast;

public class ToastMessage {
    /**
     * it will give a toaster
     *
     * @param msg: message which is shown on toaster
     */
    public static void toastMsgShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * it will give a long length toaster
     *
     * @param msg: message which is shown on toaster
     */
    public static void toastMsgLong(Context context, String msg) {
        // An empty message shows nothing; null passes this check and is passed on.
        if (!"".equals(msg)) {
            try {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * it will toast a no internet connection
     */
    public static void toastMsgNoInternet(Context context) {
        // The text is fixed in English, not read from string resources.
        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
    }


    /**
     * it will toast a failed message
     */
    public static void toastMsgFailed(Context context) {
        Toast.makeText(context, "Failed! try again", Toast.LENGTH_LONG).show();
    }

}
