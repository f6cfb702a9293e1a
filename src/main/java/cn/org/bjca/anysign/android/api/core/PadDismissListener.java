/*
 * Dismiss listener that forwards the dialog's closing to the owner's confirmListener when one is
 * set, and otherwise does nothing.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.DialogInterface;

final class PadDismissListener implements DialogInterface.OnDismissListener {
    private CommentDialog owner;

    PadDismissListener(CommentDialog csSign) {
        this.owner = csSign;
    }
    /**
     * 对话框关闭
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // confirmListener may be null when the dialog closes.
        if (this.owner.confirmListener != null) {
            this.owner.confirmListener.onDismiss();
        }
    }
}
