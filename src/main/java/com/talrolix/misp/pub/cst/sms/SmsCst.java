/*
 * String codes used when sending SMS messages. STATE_OK and STATE_FAIL mark a send result, and
 * VERIFY_MESSAGE and NOTIFY_MESSAGE name the message kind. SYS_ID is labelled as the system
 * number, and the remaining constants are numeric codes labelled with business cases such as
 * login, renewal, claims, loans or password recovery. The class holds only public static final
 * String fields and no methods, so each caller picks the constant it needs and passes its text on.
 */
package com.talrolix.misp.pub.cst.sms;

/**
 * All values are Strings, so compare them with equals rather than ==. The state codes are one
 * digit, the two message-kind codes six digits and the other codes two digits, so anything that
 * stores them in a fixed-width column or parses them as numbers must allow for these lengths.
 * CUSTOM_SERVICE_OTHER and PRINT_PAPER_POLICY hold the same text, so a value read back cannot
 * always be mapped to a single constant name.
 */
public class SmsCst {
    /** 成功*/
	public static final String STATE_OK = "1";
	/** 失败*/
	public static final String STATE_FAIL = "2";
    /**
     * 验证码短信
     */
    public static final String VERIFY_MESSAGE = "150002";
    /**
     * 通知短信
     */
    public static final String NOTIFY_MESSAGE = "150003";
    /**
     * 短信模板ID 
     */
    /*** 发送类型1：验证码 2：通知**/
    public static final String TEMPLATE_SEND_TYPE = "27";
    /**业务员login短信验证**/
    public static final String TEMPLATE_AGENT_VERIFY = "23";
    /**续期短信验证**/
    public static final String TEMPLATE_RENEW_PAY_VERIFY = "24";
    /**续新单短信验证**/
    public static final String TEMPLATE_NEWBIZ_PAY_VERIFY = "25";
    /**在线答题短信验证**/
    public static final String TEMPLATE_ONLINE_ANSWER = "26";
    /**绑定保单短信**/
    public static final String TEMPLATE_BANCASSURANCE_AGENCY_CODE = "66";
    /**绑定保单短信**/
    public static final String TEMPLATE_ADVANCE = "36";
    /**提前缴费短信**/
    public static final String TEMPLATE_ADVANCEMSG = "52";
    /**提前缴费验证码短信**/
    public static final String TEMPLATE_ADVANCEPAY = "51";
    /**提现验证码短信**/
    public static final String TEMPLATE_SURRENDER_AGENCY_CODE = "72";
    /**部分领取验证码短信**/
    public static final String TEMPLATE_PARTIAL_CODE = "73";
    /**投联宝提现验证码短信**/
    public static final String TEMPLATE_SURRENDER_TOULIAN_AGENCY_CODE = "74";
    /**绑定保单短信**/
    public static final String VERIFY_BIND = "37";
    /**开场**/
    public static final String TEMPLATE_CROWDFUNDING = "33";
    /** 通用验证码短信 */
    public static final String TEMPLATE_UNIVERSAL_CODE = "80";
    /** 银行卡变更短信 */
    public static final String CHANGE_ACCOUNT_CODE = "39";
    /** 购买意外险， 时已生成保单 */
    public static final String BIND_OTHER_POLICY = "38";
    /** 购买意外险， 时没生成保单 */
    public static final String INSURE_NO_DEPOSITE = "81";
    /** 购买意外险， 时已生成保单,被保人是学生 */
    public static final String INSURE_DEPOSITE = "83";
    /** 购买意外险， 时已生成保单,被保人非学生 */
    public static final String INSURE_DEPOSITE_PREM = "82";
    /** 保险支付 */
    public static final String TEMPLATE_INSURE_PAY = "84";
    /** 充值打印 */
    public static final String TEMPLATE_DEPOSITMSG = "86";
    /** 系统编号 */
    public static final String SYS_ID = "15";
    
    /** ps印尼问题*/
	public static final String PS_PROBLEM = "92";
	/**投保人学生注册验证码短信**/
	public static final String TEMPLATE_STUREG = "53";
    /**游戏专区验证码短信**/
    public static final String GAME_VERIFY_CODE = "54";
    /**缴费打印保单**/
    public static final String DEPOSIT_PAYMENT = "57";
    /**申请书面保单**/
    public static final String APPLY_PAPER_POLICY = "56";
    /**申请理赔**/
    public static final String APPLY_CLAIM_CODE = "40";
    /**PS待缴费短信验证**/
    public static final String CANDIDATE_DEPOSIT_PAY = "91";
    /**申请电子保单**/
    public static final String CUSTOM_SERVICE_DAY = "55";
    /** 邮寄实体保单*/
    public static final String CUSTOM_SERVICE_OTHER = "58";
    /** 返保单补充回执**/
    public static final String INSURE_RETURN = "60";
    /** 申请电子保单**/
    public static final String PRINT_PAPER_POLICY = "58";
    /** 寻找回密码**/
    public static final String TEMPLATE_FINDBACK_PWD = "59";
    /** 退保发票遗失**/
    public static final String TEMPLATE_RETURN_RECEIPT_CODE = "61";
    /** 借款/垫款**/
    public static final String TEMPLATE_LOAN_CODE = "63";
    /** 还款 **/
    public static final String TEMPLATE_REPAYMENT_CODE = "65";
    /** 手机号变更确认 **/
    public static final String TEMPLATE_STU_MOD_MOBILE = "93";
    /** 提前终止 **/
	public static final String TEMPLATE_RECISSION_CODE = "70";
	/** 领取满期金短信验证码 **/
	public static final String SURVIVAL_GOLD_E = "75";

}
