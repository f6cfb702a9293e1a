/*
 * Reads the sticky battery broadcast without registering a real receiver and says whether the
 * charge is too low to record.
 */
package com.drarara.kit.utils;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.drarara.kit.manager.YCoreManager;

/**
 * Battery state, read from the system's last battery broadcast.
 */
public class BatteryUtils {
    /** Below this percentage, and not charging, the battery is too low to record. */
    private static final int LOW_PERCENT = 15;

    public static boolean isLowBattery() {
        Intent battery = YCoreManager.getInstance().getContext()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // No sticky broadcast yet means the state is unknown, which counts as not low.
        if (battery == null) {
            return false;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        // Missing extras, or a battery that is charging or full, also count as not low.
        if (level < 0 || scale <= 0 || charging) {
            return false;
        }
        // The percentage is an integer. For example, level 14 of scale 100 gives 14, which is low,
        // and level 30 of scale 200 gives 15, which is not.
        return level * 100 / scale < LOW_PERCENT;
    }
}
