/*
 * Reads phone-number, carrier and SIM/device details from the TelephonyManager. Each public method
 * calls init first, which fetches the service from the given context and stores it in a static
 * field. getProvidersName maps the subscriber id's prefix to a carrier label. getPhoneInfo builds
 * a multi-line key = value report.
 */
package com.talrolix.android.util.app;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 运营商 工具类
 */
public class SimCardUtil {
    /**
     * Overwritten by init at the start of every public method, so it always comes from the most
     * recent caller's context.
     */
    private static TelephonyManager telephonyManager;
    /**
     * Holds the subscriber id last read by getProvidersName; no other method reads it.
     */
    private static String IMSI;

    private static void init(Context ctx) {
        telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 获取 手机 号码
     *
     * @param ctx
     * @return
     */
    public static String getNativePhoneNumber(Context ctx) {
        init(ctx);
        String NativePhoneNumber = null;
        NativePhoneNumber = telephonyManager.getLine1Number();
        return NativePhoneNumber;
    }

    /**
     * 获取手机服务商信息
     *
     * @param ctx
     * @return
     */
    public static String getProvidersName(Context ctx) {
        init(ctx);
        // "N/A" survives only when reading the subscriber id throws, since the catch just prints
        // the stack trace; a null id yields the unknown-carrier label instead.
        String ProvidersName = "N/A";
        try {
            IMSI = telephonyManager.getSubscriberId();
            // 返回唯一的用户ID;就是这张卡的编号
            if (IMSI != null) {
                // Matching is by prefix only, so an id such as "46001…" skips the first branch and
                // hits the "46001" check; an id matching none of the four prefixes gets the
                // unknown-carrier label.
                if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                    ProvidersName = "中国移动";
                } else if (IMSI.startsWith("46001")) {
                    ProvidersName = "中国联通";
                } else if (IMSI.startsWith("46003")) {
                    ProvidersName = "中国电信";
                } else {
                    ProvidersName = "未知运营商";
                }
            } else {
                ProvidersName = "未知运营商";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ProvidersName;
    }

    /**
     * 获取手机 sim 卡 信息
     *
     * @param ctx
     * @return
     */
    public static String getPhoneInfo(Context ctx) {
        init(ctx);
        // Each entry begins with a newline, so the report starts with an empty line. There is no
        // try/catch here, so any exception from the manager reaches the caller, unlike in
        // getProvidersName.
        StringBuilder sb = new StringBuilder();
        sb.append("\nDeviceId(IMEI) = " + telephonyManager.getDeviceId());
        sb.append("\nDeviceSoftwareVersion = " + telephonyManager.getDeviceSoftwareVersion());
        sb.append("\nLine1Number = " + telephonyManager.getLine1Number()); // 获取本机号码
        sb.append("\nNetworkCountryIso = " + telephonyManager.getNetworkCountryIso());
        sb.append("\nNetworkOperator = " + telephonyManager.getNetworkOperator());
        sb.append("\nNetworkOperatorName = " + telephonyManager.getNetworkOperatorName());
        sb.append("\nNetworkType = " + telephonyManager.getNetworkType());
        sb.append("\nPhoneType = " + telephonyManager.getPhoneType()); // 获取手机类型
        sb.append("\nSimCountryIso = " + telephonyManager.getSimCountryIso());
        sb.append("\nSimOperator = " + telephonyManager.getSimOperator());
        sb.append("\nSimOperatorName = " + telephonyManager.getSimOperatorName());
        sb.append("\nSimSerialNumber = " + telephonyManager.getSimSerialNumber());
        sb.append("\nSimState = " + telephonyManager.getSimState());
        sb.append("\nSubscriberId(IMSI) = " + telephonyManager.getSubscriberId());
        sb.append("\nVoiceMailNumber = " + telephonyManager.getVoiceMailNumber());

        return sb.toString();
    }
}
