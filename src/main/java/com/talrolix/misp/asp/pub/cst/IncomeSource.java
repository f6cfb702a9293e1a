package com.talrolix.misp.asp.pub.cst;

/**
 * 收入来源
 */
public class IncomeSource {

	/** 工薪*/
	public static final String INCOMESOURCE1 = "工薪";
	/** 个体*/
	public static final String INCOMESOURCE2 = "个体";
	/** 私营*/
	public static final String INCOMESOURCE3 = "私营";
	/** 房屋出租*/
	public static final String INCOMESOURCE4 = "房屋出租";
	/** 证券投资*/
	public static final String INCOMESOURCE5 = "证券投资";
	/** 银行利息*/
	public static final String INCOMESOURCE6 = "银行利息";
	/** 农副业*/
	public static final String INCOMESOURCE7 = "农副业";
	/** 其他*/
	public static final String INCOMESOURCE8 = "其他";
}
