/*
 * Plain holder for parsed license data. The six identifier strings start empty rather than null.
 * The three arrays are allocated with MAX_PRODUCTS slots, and each slot starts null until a parser
 * fills it.
 */
package com.kernal.bankcard.lisence;

/**
 * 序列号授权文件(AndroidWT/bankcard.lsc)的内容：设备信息与各产品的类型、到期日、次数
 */
public class DalbeliaLSCXMLInformation {
	/** 文件中可记录的产品数 */
	public static final int MAX_PRODUCTS = 20;

	public String mnoString = "";
	public String snoString = "";
	public String anoString = "";
	public String deviceIdString = "";
	public String androidIdString = "";
	public String simnoString = "";
	public String[] typeStrings = new String[MAX_PRODUCTS];
	public String[] duedateStrings = new String[MAX_PRODUCTS];
	public String[] sumStrings = new String[MAX_PRODUCTS];
}
