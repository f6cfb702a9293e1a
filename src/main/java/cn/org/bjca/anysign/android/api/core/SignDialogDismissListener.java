/*
 * Passes a dialog's dismissal on to the SignPanel's confirmListener. That listener must be set,
 * because it is called without a null check.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.DialogInterface;

final class SignDialogDismissListener implements DialogInterface.OnDismissListener {
    private SignPanel owner;

    SignDialogDismissListener(SignPanel signPanel) {
        this.owner = signPanel;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.owner.confirmListener.onDismiss();
    }
}
