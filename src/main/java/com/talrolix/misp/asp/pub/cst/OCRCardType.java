package com.talrolix.misp.asp.pub.cst;

/**
 * OCR识别的卡证类型
 */
public class OCRCardType {

	/**
	 * 身份证（人像面）
	 */
	public static final String CERTI_ERDAI = "2";

	/**
	 * 身份证（国徽面）
	 */
	public static final String CERTI_ERDAI_BACK = "3";

	/**
	 * 银行卡
	 */
	public static final String BANK_CARD = "17";

}
