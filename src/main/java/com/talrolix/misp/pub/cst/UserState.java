/*
 * String codes for the state of a user account: valid, locked, or exited.
 */
package com.talrolix.misp.pub.cst;

public class UserState {
    /**
     * 状态有效
     */
    public final static String VALID = "0";
    /**
     * 已锁定
     */
    public final static String LOCKED = "1";
    /**
     * 已退出
     */
    public final static String INVALID = "2";
}
