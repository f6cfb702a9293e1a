/*
 * Holds one insurance company code: "001".
 */
package com.talrolix.misp.pub.cst;

/**
 * 保险公司编码
 */
public class CompanyCode {
	public static final String COMPANY_CODE_WANDA = "001";
}
