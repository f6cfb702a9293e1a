package com.talrolix.misp.pub.cst;

/**
 * 用户实名认证查询返回值描述
 * 
 */
public class UserIdentityState {
    /**
     * 待审核
     */
    public final static String TO_BE_AUDIT = "01";
    /**
     * 审核中
     */
    public final static String AUDITING = "02";
    /**
     * 审核通过
     */
    public final static String AUDIT_PASS = "03";
    /**
     * 审核不通过
     */
    public final static String AUDIT_FAILURE = "04";

}
