/*
 * Camera callback that stores whether camera initialization succeeded in the dialog's running
 * flag, which gates photo capture on confirm; the result callback does nothing.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCallback;

final class CameraStateListener implements CameraCallback {

	private SignatureDialog dialog;

	CameraStateListener(SignatureDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCamerInit(boolean isSuccess) {
		if (isSuccess)
			dialog.running = true;
		else
			dialog.running = false;
	}

	@Override
	public final void onCameraResult(boolean success) {
	}
}
