/*
 * Plain holder for parsed fields; every field, including the three arrays, starts null.
 */
package com.kernal.bankcard;

/**
 * 版本授权文件(wtversion.lsc)读出的内容
 */
public class VersionAuthFileResult {
	public String devcode;
	public String androidPlatform;
	public String[] productTypes;
	public String[] productVersions;
	public String[] IDTypes;
}
