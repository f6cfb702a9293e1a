package com.talrolix.misp.pub.cst.httpservice;

/**
 * 图片类型
 *
 */
public class PictureType {
	
	/** 产品 */
	public static final String PRODUCT = "01";
	
	/** 促销 */
	public static final String PROMOTIONS = "02";
	
	/** 头像 */
	public static final String HEAD = "03";
	
	/** 应用启动图片 */
	public static final String APP_LOADING = "04";

	/** 用户身份图片 */
	public static final String USER_INDENTITY = "05";
	
	/** PS影印件照片*/
	public static final String PS_IMAGE = "06";
	
	/** 回执照片*/
	public static final String RETURN_IMAGE = "07";
	
	/** 代理人400二维码图 */
	public static final String AGENT_QR_CODE_PIC = "08";
	
}
