/*
 * Click callback that ignores which button was pressed and finishes the manager's context, which
 * must be an Activity or the cast throws.
 */
package com.selletix.qrscan;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK on the camera error dialog: the scan screen closes.
 */
class ErrorDialogOkListener implements DialogInterface.OnClickListener {
	private final QRScanManager manager;

	ErrorDialogOkListener(QRScanManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((Activity) manager.context).finish();
	}
}
