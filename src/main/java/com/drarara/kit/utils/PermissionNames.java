/*
 * Maps an Android permission constant to the short Chinese label shown to the user. Only camera,
 * calendar, microphone, storage and phone state have labels.
 */
package com.drarara.kit.utils;

import android.Manifest;

/**
 * Names of the permissions the kit asks for, as shown to the user.
 */
public class PermissionNames {
    public static String getPermissionName(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.READ_CALENDAR:
                return "日历";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.READ_PHONE_STATE:
                return "电话";
            // Any other permission comes back unchanged as its raw constant string. A null
            // permission makes the string switch throw NullPointerException.
            default:
                return permission;
        }
    }
}
