/*
 * String codes for kinds of underwriting rule: count, age, gender, sale date range, insurance
 * period range, units bought and maximum covered age.
 */
package com.talrolix.misp.pub.cst;

public class UwRuleType {
	public static final String NUMBER_LIMIT="1"; //数量限制
	public static final String AGE_LIMIT="2"; //年龄范围
	public static final String GENDER_LIMIT="3"; //性别
	public static final String SELL_PERIOD="4"; //销售日期范围
	public static final String VALIDATE_LIMIT="5"; //保险期间范围
	public static final String PRODUCT_UNITS="6"; //投保份数
	public static final String MAX_COVERAGE_AGE="7"; //最大保障年龄
}
