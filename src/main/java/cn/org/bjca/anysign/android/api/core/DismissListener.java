/*
 * Forwards a dismiss event from any dialog it is registered on to the owning SignatureDialog by
 * calling its dismiss method.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
	private SignatureDialog owner = null;

	DismissListener(SignatureDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		owner.dismiss();
	}
}
