package com.talrolix.misp.asp.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 带确定、取消两个按钮的提示框。
 */
public class DialogUtils {

	public static AlertDialog showConfirmDialog(Context context, String message, String okText, String cancelText,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		return showDialog(context, true, message, okText, cancelText, okListener, cancelListener);
	}

	public static AlertDialog showDialog(Context context, boolean cancelable, String message, String okText,
			String cancelText, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(okText, okListener).setNegativeButton(cancelText, cancelListener)
				.setCancelable(cancelable).create();
		dialog.show();
		return dialog;
	}
}
