/*
 * Keeps at most one progress dialog in a static field. Each show closes the previous dialog first,
 * and close and isShowing act on the dialog shown last. The cancelable flag is shared, so it
 * applies to the current dialog and to every later one.
 */
package com.talrolix.android.util.screen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的进度框: 再次显示时先关闭上一个
 */
public class ProgressDialogUtil {

	/**
	 * Holds the dialog shown last, or null after closeDefalutProgerss.
	 */
	private static ProgressDialog progressDialog;

	private static boolean cancelable = true;

	/**
	 * 显示进度框,message为null时显示"请稍候...";返回显示的进度框
	 */
	public static ProgressDialog showStyle1Progerss(Context context, String message) {
		// Closing the previous dialog first keeps only one dialog tracked and on screen.
		closeDefalutProgerss();
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message == null ? "请稍候..." : message);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		progressDialog = dialog;
		// If the Activity is finishing, the dialog is not shown, but it is still stored and
		// returned.
		if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
			try {
				// A RuntimeException thrown by show is printed and swallowed, so the caller still
				// gets the dialog back.
				dialog.show();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		return dialog;
	}

	/**
	 * 关闭进度框
	 */
	public static void closeDefalutProgerss() {
		if (progressDialog != null) {
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			// The field is cleared even when dismiss threw, so the next show starts from an empty
			// slot.
			progressDialog = null;
		}
	}

	/**
	 * 设置进度框能否以返回键取消(对当前与之后显示的进度框有效)
	 */
	public static void setCancleAble(boolean able) {
		cancelable = able;
		// The change also applies to the dialog already on screen.
		if (progressDialog != null) {
			progressDialog.setCancelable(able);
		}
	}

	public static boolean isShowing() {
		return progressDialog != null && progressDialog.isShowing();
	}
}
