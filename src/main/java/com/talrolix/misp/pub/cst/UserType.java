/*
 * String codes telling where a user account comes from: app, WeChat, or QQ.
 */
package com.talrolix.misp.pub.cst;

public class UserType {
    /**
     * APP用户
     */
    public final static String APP_USER = "01";
    /**
     * 微信用户
     */
    public final static String WX_USER = "02";
    /**
     * QQ用户
     */
    public final static String QQ_USER = "03";

}
