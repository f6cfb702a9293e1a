/*
 * Runnable that, when run, turns on face detection in the camera preview given at construction.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

final class FaceDetectionEnabler implements Runnable {
	
	private SignatureDialog dialog;
	private final Preview preview;
	
	FaceDetectionEnabler(SignatureDialog dialog, Preview preview)
	{
		this.preview = preview;
	}
	@Override
	public final void run() {
		preview.setFaceDetection(true);		
	}

}
