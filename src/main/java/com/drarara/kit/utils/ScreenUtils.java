/*
 * Reads the display width in pixels through the activity's window manager.
 */
package com.drarara.kit.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen measure for the index menu: getScreenWidth() is the width of the activity's screen in
 * pixels, used as the popup's x offset so that it lines up with the right edge.
 */
public class ScreenUtils {
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the freshly created metrics object in place, and nothing is cached, so
        // each call measures again.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
