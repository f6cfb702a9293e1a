/*
 * Dismiss listener that passes the closing of the sign pad dialog straight to the owner's
 * confirmListener, which must be set before the dialog closes.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.DialogInterface;

final class SignPadDismissListener implements DialogInterface.OnDismissListener {
    private CommentDialog owner;

    SignPadDismissListener(CommentDialog csSign) {
        this.owner = csSign;
    }
    /**
     * 对话框关闭
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.confirmListener.onDismiss();
    }
}
