/*
 * A plain holder of public string fields with no logic. Every field starts null until a caller
 * sets it.
 */
package com.kernal.bankcard;

/**
 * 授权参数：序列号、授权文件、日期授权文件、版本授权文件、授权码等，传给AuthService.authBinder.getIDCardAuth
 */
public class AuthParameterMessage {
	public String sn;
	public String authfile;
	public String datefile;
	public String versionfile;
	public String devcode;
	public String server;
	public String idtype;
}
