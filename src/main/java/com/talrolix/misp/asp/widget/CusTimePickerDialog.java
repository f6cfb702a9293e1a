/*
 * A time picker dialog that passes the theme, listener, initial hour and minute, and the
 * 12/24-hour choice straight to the platform TimePickerDialog.
 */
package com.talrolix.misp.asp.widget;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * 带主题的时间选择框。
 */
public class CusTimePickerDialog extends TimePickerDialog {

	public CusTimePickerDialog(Context context, int themeResId, OnTimeSetListener listener, int hourOfDay,
			int minute, boolean is24HourView) {
		super(context, themeResId, listener, hourOfDay, minute, is24HourView);
	}
}
