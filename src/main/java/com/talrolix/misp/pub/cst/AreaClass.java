/*
 * Area level codes, from "1" province down to "3" district or county.
 */
package com.talrolix.misp.pub.cst;

public class AreaClass {
	/**
	 * 省份级别(1)
	 */
	public static final String PROVINCE = "1";
	/**
	 * 地市级别(2)
	 */
	public static final String CITY = "2";
	/**
	 * 区县级别(3)
	 */
	public static final String DIVISION = "3";
}
