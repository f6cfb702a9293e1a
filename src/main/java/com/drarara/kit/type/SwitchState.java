/*
 * Models an on/off switch and stores the upload-only-over-Wi-Fi setting in shared preferences as a
 * constant name under the key only_wifi_upload. putWifiStatus writes the setting, and isOnlyWifi
 * reads it back through byValueToObj. byNetworkToOnlyWifi then combines it with the current Wi-Fi
 * state, taken from the core manager's context, to decide whether uploading must wait.
 */
package com.drarara.kit.type;

import android.text.TextUtils;

import com.xjf.repository.utils.NetworkUtils;
import com.drarara.kit.prefs.SharedPrefsHelper;
import com.drarara.kit.manager.YCoreManager;

/**
 * <p>
 * Description: 开关状态
 */

public enum SwitchState {

    //关闭
    OFF("关闭",0),
    //开启
    ON("开启",1);
    private String value;
    private String desc;
    private int status;

    SwitchState(String desc,int status) {
        this.desc = desc;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public static boolean isSwitchOn(SwitchState state){
        if (state == ON) {
            return true;
        }else {
            return false;
        }
    }

    public static SwitchState byCheckedToObj(boolean checked){
        if (checked) {
            return ON;
        }else {
            return OFF;
        }


    }

    public static void putWifiStatus(SwitchState state){
        SharedPrefsHelper.getInstance().putString("only_wifi_upload", state.name());
    }

    public static boolean isOnlyWifi(){
        // If the key is missing, ON is returned as the default; if an empty string is stored, it
        // is rewritten as ON so later reads find a real value.
        String status = SharedPrefsHelper.getInstance().getString("only_wifi_upload",ON.name());
        if (TextUtils.isEmpty(status)) {
            SharedPrefsHelper.getInstance().putString("only_wifi_upload", ON.name());
            status = ON.name();
        }
        return isSwitchOn(SwitchState.byValueToObj(status));
    }

    public static boolean byNetworkToOnlyWifi(){
        boolean isWifi = NetworkUtils.isWifiConnected(YCoreManager.getInstance().getContext());
        boolean isOnlyWifi = isOnlyWifi();
        // Returns true only when Wi-Fi is not connected and the setting is on, for example on
        // mobile data with ON stored; every other combination returns false.
        if (!isWifi && isOnlyWifi) {
            return true;
        }else {
            return false;
        }
    }

    public static void init(){
        //清除已保存的仅WiFi上传设置，并设为关闭
        SharedPrefsHelper.getInstance().remove("only_wifi_upload");
        putWifiStatus(SwitchState.OFF);
    }

    /**
     * Only the exact strings "ON" and "OFF" are recognised. Anything else, including null and
     * empty, maps to ON, so an unreadable stored value acts as Wi-Fi-only.
     */
    public static SwitchState byValueToObj(String value){
        if (!TextUtils.isEmpty(value)) {
            for (SwitchState state : values()) {
                if (state.name().equals(value)) {
                    return state;
                }
            }
            return ON;
        }else {
            return ON;
        }
    }



}
