package com.talrolix.misp.pub.cst;

/**
 * 验证码状态
 * 
 */
public class VerifyCodeState {
    /**
     * 有效
     */
    public final static String VALID = "1";
    /**
     * 已使用
     */
    public final static String USED = "2";
    /**
     * 已失效
     */
    public final static String INVALID = "3";
}
