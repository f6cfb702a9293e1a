/*
 * Cancel callback that finishes the manager's context. The cast requires that context to be an
 * Activity; any other context throws ClassCastException.
 */
package com.selletix.qrscan;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancelling the camera error dialog closes the scan screen, as OK does.
 */
class ErrorDialogCancelListener implements DialogInterface.OnCancelListener {
	private final QRScanManager manager;

	ErrorDialogCancelListener(QRScanManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		((Activity) manager.context).finish();
	}
}
