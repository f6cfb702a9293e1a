package com.talrolix.misp.business.cst.insure;

/**
 * 保险期间
 */
public class CoverageType {
	/**
	 * Code "0" means the coverage period does not apply.
	 */
	public static final String UNRELATED = "0";//保险期间与该险种无关
	public static final String ALL_LIFE = "1";//终身
	public static final String YEARS = "2";//按年
	public static final String CERTAIN_AGE = "3";//至确定年龄
	public static final String MONTHS = "4";//按月
	public static final String DAYS = "5";//按天
}
