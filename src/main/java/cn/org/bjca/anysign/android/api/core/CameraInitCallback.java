/*
 * Copies the success flag from the camera plugin's init callback into the panel's cameraEnabled
 * field, so the panel knows whether the camera can be used; the result callback does nothing.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCallback;

final class CameraInitCallback implements CameraCallback {

	private SignDialogView panel;

	CameraInitCallback(SignDialogView panel) {
		this.panel = panel;
	}

	public final void onCamerInit(boolean isSuccess) {
		if (isSuccess) {
			panel.cameraEnabled = true;
		} else {
			panel.cameraEnabled = false;
		}
	}

	public final void onCameraResult(boolean ret) {
		
	}

}
