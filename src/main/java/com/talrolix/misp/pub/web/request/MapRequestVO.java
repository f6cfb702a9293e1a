/*
 * Holds an IRequestVO as a HashMap from field name to value. Fields live under keys such as
 * "appToken" or "userId", and any other key stays readable through get, getIntData and
 * getLongData. The String getters cast the stored value, so a non-String under one of those keys
 * throws ClassCastException. The numeric readers convert through String.valueOf, so they accept
 * either numbers or numeric text.
 */
package com.talrolix.misp.pub.web.request;

import java.util.HashMap;

@SuppressWarnings("serial")
public final class MapRequestVO extends HashMap<String, Object> implements IRequestVO {

    @Override
    public String getAppToken() {
        // Cast throws ClassCastException if the entry was stored as another type, for example an
        // Integer.
        return (String) this.get("appToken");
    }

    @Override
    public String getAppType() {
        return (String) this.get("appType");
    }

    @Override
    public String getClientType() {
        return (String) this.get("clientType");
    }

    @Override
    public String getDeviceNo() {
        return (String) this.get("deviceNo");
    }

    @Override
    public String getDeviceToken() {
        return (String) this.get("deviceToken");
    }

    /**
     * 获取基本数据类型int
     * @param key key
     * @return int
     */
    public int getIntData(String key) {
        // Missing key or empty text gives 0; "42" or Integer 42 gives 42; text such as "4a" makes
        // parseInt throw NumberFormatException.
        int value = 0;
        if (this.get(key) != null)
            if (!String.valueOf(this.get(key)).equals("")) {
                value = Integer.parseInt(String.valueOf(this.get(key)));
            }
        return value;
    }

    /**
     * 获取基本数据类型Long
     * @param key key
     * @return Long 
     */
    public Long getLongData(String key) {
        // Same rules as getIntData but parsed as long: absent or "" gives 0L and non-numeric text
        // throws NumberFormatException.
        Long value = 0L;
        if (this.get(key) != null)
            if (!String.valueOf(this.get(key)).equals("")) {
                value = Long.parseLong(String.valueOf(this.get(key)));
            }
        return value;
    }

    @Override
    public String getPassword() {
        return (String) this.get("password");
    }

    @Override
    public Long getUserId() {
        // Same conversion as getLongData for "userId", so the result is never null and a missing
        // id reads as 0.
        Long value = 0L;
        if (this.get("userId") != null)
            if (!String.valueOf(this.get("userId")).equals("")) {
                value = Long.parseLong(String.valueOf(this.get("userId")));
            }
        return value;
    }

    @Override
    public String getVersion() {
        return (String) this.get("version");
    }

    @Override
    public void setAppToken(String appToken) {
        this.put("appToken", appToken);
    }

    @Override
    public void setAppType(String appType) {
        this.put("appType", appType);
    }

    @Override
    public void setClientType(String clientType) {
        this.put("clientType", clientType);
    }

    @Override
    public void setDeviceNo(String deviceNo) {
        this.put("deviceNo", deviceNo);
    }

    @Override
    public void setDeviceToken(String deviceToken) {
        this.put("deviceToken", deviceToken);
    }

    @Override
    public void setPassword(String password) {
        this.put("password", password);
    }

    @Override
    public void setUserId(Long userId) {
        // Stores the Long itself; getUserId reads it back through its string form, so a String "7"
        // put under "userId" also reads as 7.
        this.put("userId", userId);
    }

    @Override
    public void setVersion(String version) {
        this.put("version", version);
    }

}
