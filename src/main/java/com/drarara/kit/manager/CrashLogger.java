/*
 * Writes caught throwables, with their stack traces, to the Android error log under one tag.
 */
package com.drarara.kit.manager;

import android.util.Log;

/**
 * Records the kit's caught failures in the log.
 */
public class CrashLogger {
    private static final String TAG = "YCoreKit";

    public static void reportException(Throwable e) {
        // String.valueOf gives the text "null" when the throwable has no message.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    /**
     * The message names what was being worked on, e.g. "VIDEO|/path/video_1.mp4".
     */
    public static void sendLog(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
