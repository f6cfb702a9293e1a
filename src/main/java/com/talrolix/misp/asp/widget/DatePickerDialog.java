/*
 * Adds no behaviour to PickerDialog. It only forwards the theme and the positive-button listener
 * under its own type.
 */
package com.talrolix.misp.asp.widget;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 日期选择框，同 PickerDialog：监听者在“确定”时由 getPicker() 取所选日期。
 */
public class DatePickerDialog extends PickerDialog {

	public DatePickerDialog(Context context, int themeResId, DialogInterface.OnClickListener listener) {
		super(context, themeResId, listener);
	}
}
