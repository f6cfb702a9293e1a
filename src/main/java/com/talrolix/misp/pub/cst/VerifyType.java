package com.talrolix.misp.pub.cst;

/**
 * 验证码类型
 *
 */
public class VerifyType {
    /**
     * 个人预付保费
     */
    public final static String ADVANCEPAY = "51";
    /**
     * 用户注册
     */
    public final static String USER_REGISTER = "01";

    /**
     * 用户绑定
     */
    public final static String USER_BIND = "02";

    /**
     * 忘记密码
     */
    public final static String FORGET_PASSWORD = "03";

    /**
     * 修改用户名称
     */
    public final static String MODIFY_USER_NAME = "04";
    /**
     * 微信赠送保单
     */
    public final static String HANDSEL_POLICY = "05";

    /**
     * 个人投保
     */
    public final static String PS_APPLICATION = "06";



    /**
     * 报名活动
     */
    public final static String SIGN_UP_ACTIVITY = "07";

    /**
     * 官网抽奖
     */
    public final static String LOTTERY = "08";

    /**
     * 代理人其他验证
     */
    public final static String AGENT_VERIFY = "09";

    /**
     * 续期缴费
     */
    public final static String RENEW_PAY_VERIFY = "10";
    /**
     * 新契约缴费
     */
    public final static String NEWBIZ_PAY_VERIFY = "11";

    /**
     * 个人-众筹
     */
    public final static String CROWDFUNDING = "12";

    /**
     * 个人-续期卡与信用卡关联-获取短信验证码
     */
    public final static String CARD_CHECK_CODE = "13";

    /**
     * 个人-信用卡更换-获取短信验证码
     */
    public final static String CHANG_ACCOUNT_CODE = "14";

    /**
     * 个人-邮箱验证
     */
    public final static String PERSOANL_EMAIL_VERIFY = "15";

    /**
     * 个人-保单与其他保单绑定-获取短信验证码
     */
    public final static String BIND_OTHER_POLICY = "16";

    /**
     * 微信验证绑定
     */
    public final static String WX_VERIFY_BIND = "17";

    /**
     * 投保类型 修改时短信
     */
    public final static String SEND_TYPE_VERIFY = "19";


}
