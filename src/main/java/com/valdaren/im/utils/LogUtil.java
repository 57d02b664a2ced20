/*
 * Android logging under one tag; String.valueOf makes a null message log as "null".
 */
package com.valdaren.im.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "IM";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
