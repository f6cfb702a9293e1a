/*
 * Stand-in for umeng's analytics SDK (an analytics service, not rebuilt): the served jar is built for
 * devices and does not load under Robolectric, the host here. It only keeps the page that is open;
 * nothing is counted or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** The kind of app the statistics are kept for. */
    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }

    private static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;
    private static String currentPage;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onPageStart(String page) {
        currentPage = page;
    }

    public static void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
