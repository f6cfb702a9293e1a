package com.talrolix.misp.asp.pub.cst;

/** 
 * <pre>
 *  保险文件类型
 * </pre>
 */
public class InsureFileType {
	
	/** 电子保单 01 */
	public static final String FACE = "01";
	
	/** 产品说明书 02 */
	public static final String INSTRUCTION = "02";
	
	/** 投保提示书 03 */
	public static final String TIP = "03";
	
	/** 个人投保单 04 */
	public static final String PERSONAL_INSURE_POLICY = "04";
	
	/** 身份证正面照 05 */
	public static final String POSITIVE_IDCARD = "05";
	
	/** 身份证反面照 06 */
	public static final String NEGATIVE_IDCARD = "06";
	
	/** 银行转账授权同意书 07 */
	public static final String BANK = "07";
	
	/** 条款 08 */
	public static final String ARTICLE = "08";
	
	/** 户口簿首页 09 */
	public static final String BOOKLET_HOME = "09";
	
	/** 户口簿本人页 10 */
	public static final String BOOKLET_SELF = "10";
	
	/** 投保人与被保人关系证明 11 */
	public static final String HOLDER_INSURED_RELATION = "11";
	
	/** 受益人与被保人关系证明 12 */
	public static final String BENE_INSURED_RELATION = "12";
	
	/** 授权书验证码 13 */
	public static final String AUTH_CONFIRM = "13";
	
	/** 老龄化推广告知书 14 */
	public static final String OLDER_PROMOTE = "14";
	
	/** 同步视频 15 */
	public static final String LIVE_VIDEO = "15";
	
	/** 增值服务 16 */
	public static final String INCREMENT_SERVICE = "16";
	
}
