package com.talrolix.misp.pub.cst;

/**
 * 核保方式
 * 
 */
public class UwType {
    /**
     * 本地
     */
    public static final String UW_LOCAL = "0";
    /**
     * iLOG
     */
    public static final String UW_ILOG = "1";
}
