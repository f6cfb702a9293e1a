/*
 * Dismiss listener that forwards the closing of the comment dialog to its owner's confirmListener,
 * which must be set by the time the dialog closes.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.DialogInterface;

final class DialogDismissListener implements
		DialogInterface.OnDismissListener {

	// 父对话框
	private CommentDialog owner;

	DialogDismissListener(CommentDialog owner) {
		this.owner = owner;
	}

	/**
	 * 对话框关闭
	 */
	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.owner.confirmListener.onDismiss();
	}
}
