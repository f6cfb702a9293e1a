/*
 * Stand-in for umeng's analytics SDK (an analytics service, not rebuilt): the served jar is built for
 * devices and does not load under Robolectric, the host here. Nothing is kept, counted or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** The kind of app the statistics are kept for. */
    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
