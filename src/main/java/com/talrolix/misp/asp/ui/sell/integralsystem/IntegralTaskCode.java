package com.talrolix.misp.asp.ui.sell.integralsystem;

/**
 * 积分任务类型
 */
public class IntegralTaskCode {

    /**
     * 导入客户 1
     */
    public static final String TASK_IMPORT_CUSTMOR = "1";
    /**
     * 生日祝福 4
     */
    public static final String TASK_BIRTH_BLESSING = "4";

    /**
     * 分享资讯中心 5
     */
    public static final String TASK_SHARE_INFO = "5";

    /**
     * 使用我的工具 6
     */
    public static final String TASK_USETOOLS = "6";

    /**
     * 问候圈 7
     */
    public static final String TASK_GREETING_GARD = "7";

    /**
     * 订金缴纳 8
     */
    public static final String TASK_DEPOSIT_PAY = "8";

    /**
     * 核保件上传 9
     */
    public static final String TASK_PROPOSAL_ONLINE = "9";

    /**
     * 官微代办短险 10
     */
    public static final String TASK_WX_SHORT_INSURE = "10";

    /**
     * 核保问题件 13
     */
    public static final String TASK_PROBLEM_SHIPMENT = "13";

    /**
     * 代理人照片 14
     */
    public static final String TASK_AGENT_PHONTOS = "14";

    /**
     * 电子保单 15
     */
    public static final String TASK_ELEC_POLICY = "15";

    /**
     * 官微代办理赔 16
     */
    public static final String TASK_CLAIM_COMMISSION = "16";

    /**
     * 官微代办保全 17
     */
    public static final String TASK_PRESERVE_COMMISSION = "17";

    /**
     * E入司推荐 18
     */
    public static final String TASK_E_UPLAND = "18";

    /**
     * 自发学习 19
     */
    public static final String TASK_SPONTANEOUS_STUDY = "19";

    /**
     * 培训考试 20
     */
    public static final String TASK_TRAIN_EXAM = "20";
    /**
     * 线上学习  21
     */
    public static final String TASK_ONLINE_STUDY = "21";


    /**
     * 投保件上传 11
     */
    public static final String TASK_INSURANCE_ONLINE = "11";

    /**
     * 官微代办长险 12
     */
    public static final String TASK_WX_LONG_INSURE = "12";

    /**
     * 邀请函 2
     */
    public static final String TASK_WINE_INVICATION = "2";

    /**
     * 线上活动 3
     */
    public static final String TASK_ONLINE_ACTIVITY = "3";
}
