/*
 * Writes messages to the Android log under one tag at debug, info or verbose level. String.valueOf
 * passes a null message on as the text "null".
 */
package com.company.lepay.ui.util;

import android.util.Log;

/**
 * The app's log.
 */
public final class Logger {
    private static final String TAG = "lepay";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.v(TAG, String.valueOf(message));
    }
}
