package com.talrolix.misp.pub.cst;

/**
 * 页面元素类型
 *
 */
public class ViewType {
    /**
     * 文本输入框
     */
    public final static String TEXT_INPUT_BOX = "01";
    /**
     * 下拉选择框
     */
    public final static String DROP_DOWN_BOX = "02";
    /**
     * 文本显示框
     */
    public final static String TEXT_DISPLAY_BOX = "03";
    /**
     * 日历[日历]
     */
    public final static String DATE_CALENDAR = "04";

    /**
     * 日历[时间日历]
     */
    public final static String TIME_CALENDAR = "05";
    /**
     * 夫妻相互同意控件时间日历
     */
    public final static String DATE_TIME_CONTROL = "06";
    /**
     * 省份城市树行结构[三级联动控件]
     */
    public final static String PROVINCE_CITY_SELECT = "07";
    /**
     * 职业类别，隶属职业类别树形控制控件
     */
    public final static String JOB_SELECT = "08";
    /**
     * 子女婚姻状态开关
     */
    public final static String SWITCH="09";
    /**
     * 证件类型
     */
    public static final String CERTI_COMPOSE="10";
    /**
     * 证件有效期
     */
    public static final String CERTI_VALIDITY_DATE="11";

}
