/*
 * Y and N flags with their Chinese display text.
 */
package com.talrolix.misp.business.cst.customer;

/**
 * 是和否
 */
public class YesNo {
	public static final String YES = "Y";
	public static final String YES_DESC = "是";
	public static final String NO = "N";
	public static final String NO_DESC = "否";
}
