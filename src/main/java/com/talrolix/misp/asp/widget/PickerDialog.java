/*
 * An alert dialog whose body is a YearMonthDayPicker. Its confirm button calls the given listener,
 * and its cancel button only closes the dialog.
 */
package com.talrolix.misp.asp.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 日期选择框：按“确定”时把本对话框交给监听者，由 getPicker() 取所选年月日。
 */
public class PickerDialog extends AlertDialog {
	private final YearMonthDayPicker picker;

	public PickerDialog(Context context, int themeResId, DialogInterface.OnClickListener listener) {
		super(context, themeResId);
		picker = new YearMonthDayPicker(context);
		setView(picker);
		setButton(BUTTON_POSITIVE, "确定", listener);
		// With a null listener, the cancel button just dismisses the dialog.
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
	}

	public YearMonthDayPicker getPicker() {
		return picker;
	}

	/** 不可用时只能查看，不能改动日期 */
	public void setEnable(boolean enable) {
		picker.setEnabled(enable);
	}
}
