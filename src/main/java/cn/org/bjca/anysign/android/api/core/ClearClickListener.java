/*
 * Click listener that erases every stroke on the owning dialog's signView each time the attached
 * view is clicked.
 */
package cn.org.bjca.anysign.android.api.core;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {

	private SignDialogView dialog;

	ClearClickListener(SignDialogView dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.signView.clear();
	}
}
