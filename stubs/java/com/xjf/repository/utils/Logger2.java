// Stand-in for com.xjf.repository.utils.Logger2 (the xjf repository toolkit, not served): logging.
package com.xjf.repository.utils;

import android.util.Log;

public class Logger2 {
    private static final String TAG = "Logger2";

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
