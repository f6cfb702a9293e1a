/*
 * Forwards every dismissal of a CommentDialog, however it was closed, to its confirmListener's
 * onDismiss.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.DialogInterface;

/**
 * 签批对话框关闭监听器
 *
 */
final class NormalDialogDismissListener implements DialogInterface.OnDismissListener {

    /**
     * 所有者
     */
    private CommentDialog owner;

    /**
     * Holds the dialog, so its confirmListener is read at dismissal time, not at construction.
     */
    NormalDialogDismissListener(CommentDialog owner){
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Assumes confirmListener is set, since a null listener would throw when the dialog
        // closes.
        owner.confirmListener.onDismiss();
    }
}
