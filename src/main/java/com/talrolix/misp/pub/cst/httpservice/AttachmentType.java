package com.talrolix.misp.pub.cst.httpservice;

/**
 * 附件类型
 * 
 * 
 */
public class AttachmentType {

	/** 知识专辑 */
	public static final String KNOWLEDGE = "01";
	
	/** 疑问专辑 */
	public static final String QUESTION = "02";
	
	/** PS书面校验 */
	public static final String PS = "03";
	
	/** 代理人荣誉证书 */
	public static final String AGENT_HONOR = "04";
	
	/** 代理人个人相册 */
	public static final String AGENT_ALBUM = "05";
	
	/** 理赔图片 */
	public static final String CLAIM_IMAGE = "06";
	
	/** 个人信息发票 */
	public static final String INFORMATION = "07";
	
	/** 电子签名图 */
	public static final String CONTRACT = "08";
	//投联宝
	public static final String INSURE = "09";
	
	/** 其他 */
	public static final String OTHER = "99";
	
}
