/*
 * One public field, which starts at -10012, the same code getDalbeliaAuth returns when the serial
 * number is missing.
 */
package com.kernal.bankcard;

/**
 * 识别结果信息：授权检查的返回值
 */
public class ResultMessage {
	public int ReturnAuthority = -10012;
}
