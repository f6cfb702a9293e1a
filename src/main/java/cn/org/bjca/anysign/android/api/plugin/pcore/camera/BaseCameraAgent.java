/*
 * Triggers a capture on the camera owned by a Preview, passing only the shutter and JPEG callbacks
 * and null for the raw one.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.hardware.Camera;

/**
 * 通过预览界面的相机拍照
 */
public class BaseCameraAgent {
	private final Preview preview;

	public BaseCameraAgent(Preview preview) {
		this.preview = preview;
	}

	/** 拍照；相机未打开时不做任何事 */
	public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback jpeg) {
		Camera camera = preview.getCamera();
		if (camera != null) {
			camera.takePicture(shutter, null, jpeg);
		}
	}
}
