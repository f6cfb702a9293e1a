/*
 * The platform DatePicker with only the two usual constructors, used as the body of PickerDialog.
 */
package com.talrolix.misp.asp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * 年月日选择器；getMonth() 从 0 起算。
 */
public class YearMonthDayPicker extends DatePicker {

	public YearMonthDayPicker(Context context) {
		super(context);
	}

	public YearMonthDayPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
