package com.talrolix.misp.asp.widget;

/**
 * 日期时间选择的方式。
 */
public class DateTimePick {
	/** 选择完整的年月日 */
	public static final int COMPLETE = 0;
}
