/*
 * String keys used to read and write the fields of an insurance application, covering the product,
 * coverage and premium terms, the insured person's identity and contact data, and the application
 * dates. Code on both sides must use these constants, because several key strings differ from
 * their constant names.
 */
package com.talrolix.misp.business.cst.insure;

/**
 * 投保相关字段的key名
 */
public class ParamNames {
	
	public static final String PRODUCT_NAME = "productName";// 投保产品名称
	public static final String RELATION_POLICY_CODE = "relationPolicyCode";
	public static final String RELATION = "relation";
	public static final String NUMBER = "number";
	public static final String UNITS = "units";
	public static final String AGE = "age";
	public static final String AMOUNT = "amount";
	public static final String PREM = "prem";
	public static final String BONUS = "bonus";
	public static final String CHARGE = "charge";
	public static final String COVERAGE = "coverage";
	public static final String PAY_YEAR = "payYear";
	/**
	 * The key string is "investmentWay", not a name derived from ASSIGN_RATE, and it holds the
	 * investment ratio for the dividend account.
	 */
	public static final String ASSIGN_RATE = "investmentWay";//分红账户投资比例元素
	public static final String HEIGHT = "height";//被保人身高
	public static final String WEIGHT = "weight";//被保人体重
	public static final String IS_SEND_MSG = "isSendMsg";
	public static final String INSURED_DATE = "insuredDate";
	public static final String REAL_NAME = "realName";//被保人姓名
	public static final String GENDER = "gender";//被保人性别
	public static final String CERTI_TYPE = "certiType";//被保人证件类型
	public static final String CERTI_CODE = "certiCode";//被保人号码
	public static final String CERTI_VALIDITY_DATE = "certiValidityDate";//被保人证件有效期
	/**
	 * Separate from CERTI_CODE, which uses the key "certiCode"; both relate to the insured
	 * person's certificate number.
	 */
	public static final String CERTI_COMPOSE = "certiCompose";//被保人证件号码
	public static final String BIRTHDAY = "birthday";//被保人生日
	public static final String JOB_CODE = "jobCode";//被保人的职业代码
	public static final String PHONE_NUMBER = "phoneNumber";//被保人电话号码
	public static final String ADDRESS = "address";//被保人住址
	public static final String ADDRESS_DETAIL = "addressDetail";//被保人住址 详细
	public static final String EMAIL = "email";//被保人邮箱
	/**
	 * Holds one of the RelationType codes.
	 */
	public static final String RELATION_TO_INSURED = "relationToInsured";//被保人和投保人的关系
	public static final String INCOME = "income";//被保人个人月收入
	public static final String SOCIAL_SECURITY = "socialSecurity";//被保人是否每月享受保险待遇
	
	public static final String VALIDATE_DATE = "validateDate";
	public static final String APPLY_DATE  = "applyDate";//申请日期
	public static final String END_DATE  = "endDate";//截至日期
	
	/**
	 * Holds the bank account number under the key "accountName", so the stored key does not follow
	 * the constant name.
	 */
	public static final String ACCOUNT_CODE = "accountName"; // 银行账号
}
