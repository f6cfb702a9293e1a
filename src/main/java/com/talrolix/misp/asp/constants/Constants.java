/*
 * Shared string constants: camel-case field keys such as phoneNumber and endDate, and two-digit
 * codes "01" to "11" labelled as control IDs. The codes are strings, so they are compared by
 * string value, and each code appears once.
 */
package com.talrolix.misp.asp.constants;

public class Constants {

	
	public static final String ADDRESS = "address";
	public static final String AGE="age";
	public static final String AMOUNT="amount";
	public static final String BIRTHDAY="birthday";
	public static final String COVERAGE="coverage";
	public static final String EMAIL="email";
	public static final String END_DATE="endDate";
	public static final String GENDER="gender";
	/**
	 * Key for passing the product type in an Intent; it uses snake_case, unlike the other keys.
	 */
	public static final String INTENT_PASS_PRODUCT_TYPE_KEY = "product_type" ;
	public static final String JOB_CODE = "jobCode";
	public static final String PHONE_NUMBER = "phoneNumber";
	public static final String RELATION = "relation";
	public static final String RELATION_TO = "relationToInsured" ;
	public static final String VALIDATE_DATE = "validateDate";
	
	//控件ID
	public static final String TEXT_INPUT_BOX = "01" ; //文本输入框
	
	public static final String DROP_DOWN_BOX = "02" ; //下拉框
	
	public static final String TEXT_DISPLAY_BOX = "03" ; //文本显示框
	
	public static final String DATE_CALENDAR = "04" ; //日历控件
	
	/**
	 * Has the same calendar-control label as DATE_CALENDAR but its own code, so only the value
	 * tells the two apart.
	 */
	public static final String TIME_CALENDAR = "05" ; //日历控件
	
	public static final String DATE_TIME_CONTROL = "06" ; //日期选择控件
	
	public static final String PROVINCE_CITY_SELECT = "07" ; //省市县的选择
	
	public static final String JOB_SELECT = "08" ; //职业选择
	
	public static final String SWITCH = "09" ; //开关
	
	public static final String CERTI_COMPOSE = "10" ; //证件
	/**
	 * Name string paired with CERTI_COMPOSE; it is a name, not a two-digit code.
	 */
	public static final String CERTI_COMPOSE_NAME = "certiCompose" ; //证件
	
	public static final String CERTI_VALIDITY_DATE = "11" ; //证件有效日期，控件ID
	
}
