/*
 * Two public settings: the device-type check starts disabled and devcode starts null.
 */
package com.kernal.bankcard;

/**
 * 识别参数：是否检查终端类型及其授权码
 */
public class RecogParameterMessage {
	public boolean isCheckDevType = false;
	public String devcode;
}
