/*
 * Holds a fixed list of Android permission names and a replaceable list of names reported as
 * unsupported. hasPermission answers against that second list, so setUnsupportedList must run
 * before any lookup can succeed.
 */
package cn.org.bjca.anysign.android.api.config;

import java.util.ArrayList;
import java.util.Iterator;

public class PermissionList {
    private static ArrayList<String> unsupportedList;
    public static final String[] permissions = {
            "android.permission.INTERNET",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA",
    };

    public static ArrayList<String> getUnsupportedList() {
        return unsupportedList;
    }

    /**
     * Returns false while no list has been set. Otherwise it returns false only for a name equal
     * to an entry in the list, and true for every other name.
     */
    public static boolean hasPermission(String str) {
        if (unsupportedList != null) {
            Iterator<String> it = unsupportedList.iterator();
            while (it.hasNext()) {
                if (str.equals(it.next())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show up in
     * hasPermission.
     */
    public static void setUnsupportedList(ArrayList<String> arrayList) {
        unsupportedList = arrayList;
    }
}
