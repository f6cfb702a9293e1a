package com.talrolix.misp.asp.constants;

/**
 * 消息类型
 */
public class MessageType {

	/**
	 * 个人第二代
	 */
	public final static String union_life_second = "001";
	/**
	 * 个人第三代
	 */
	public final static String achievement = "002";
	/**
	 * 活动
	 */
	public final static String activity = "003" ;
	/**
	 * 会议
	 */
	public final static String meeting = "004" ;
	/**
	 * 生日
	 */
	public final static String birthday = "005" ;
	/**
	 * 客户
	 */
	public final static String customer = "006" ;
	/**
	 * 保单
	 */
	public final static String policy = "007" ;
	/**
	 * 续期
	 */
	public final static String renewal = "008" ;
	/**
	 * 其他
	 */
	public final static String other = "009" ;
	/**
	 * 客户承保提醒
	 */
	public final static String customer_insured_remind = "010" ;
	/**
	 * 客户保单服务提醒
	 */
	public final static String customer_order_service = "011" ;
	/**
	 * 客户新增提醒
	 */
	public final static String customer_new_customer = "012" ;
	/**
	 * 客户续期提醒
	 */
	public final static String customer_report_remind = "013" ;
	/**
	 * 客户理赔满期提醒
	 */
	public final static String customer_claim_end_remind = "014" ;
	/**
	 * 客户理赔个数超限提醒
	 */
	public final static String customer_claim_exceed_remind = "015" ;
	/**
	 * 客户犹豫期撤销提醒
	 */
	public final static String customer_hisitate_warning = "016" ;
	/**
	 * 客户犹豫期结束提醒
	 */
	public final static String customer_cancel_warning = "017" ;
	/**
	 * 客户保单失效提醒
	 */
	public final static String policy_stop_warning = "018" ;
	/**
	 * 客户保单生存提醒
	 */
	public final static String policy_survival_remind = "019" ;
	/**
	 * 续期缴费_保费催缴通知
	 */
	public final static String policy_premium_warning = "020" ;
	/**
	 * 续期缴费_满期给付日前提醒
	 */
	public final static String policy_stop_forever_warning = "021" ;
	/**
	 * 续期缴费_预约转账缴费
	 */
	public final static String policy_renewal_transfer_account = "023" ;
	/**
	 * 续期缴费_续期保费缴费日前提醒
	 */
	public final static String policy_renewal_wn_remind = "024" ;
	/**
	 * 续期缴费_保单失效下一天通知
	 */
	public final static String policy_renewal_zd_remind = "025" ;
	/**
	 * 续期缴费提醒
	 */
	public final static String policy_renewal_pay_warning = "022" ;
	
}
