/*
 * Redraw callback for a FaceEditText that asks the owning dialog to refresh its character hint on
 * every onRedraw.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.core.UI.FaceEditText;

final class DialogConfirmCallback implements FaceEditText.RedrawCallback {

	private SignDialogView dialog;

	DialogConfirmCallback(SignDialogView dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onRedraw() {
		this.dialog.updateCharHint();
	}
}
