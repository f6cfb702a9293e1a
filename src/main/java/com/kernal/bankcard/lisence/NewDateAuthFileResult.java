/*
 * Plain holder whose fields all start null; unlike the serial-number file holder, its arrays are
 * not preallocated.
 */
package com.kernal.bankcard.lisence;

/**
 * 日期授权文件(wtdate.lsc)读出的内容
 */
public class NewDateAuthFileResult {
	public String devcode;
	public String androidPlatform;
	public String[] type;
	public String[] duedate;
	public String[] sum;
}
