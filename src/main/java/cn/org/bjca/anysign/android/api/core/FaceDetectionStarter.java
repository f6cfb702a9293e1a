/*
 * Turns on face detection in the camera preview passed to the constructor whenever this Runnable
 * runs.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

final class FaceDetectionStarter implements Runnable {
	private SignDialogView panel;
	private final Preview preview;

	FaceDetectionStarter(SignDialogView panel, Preview preview){
		this.preview = preview;
	}

	@Override
	public final void run() {
		preview.setFaceDetection(true);
	}
}
