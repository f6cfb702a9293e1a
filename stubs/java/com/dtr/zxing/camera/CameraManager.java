// Stand-in for com.dtr.zxing.camera.CameraManager, the camera helper of the dtr zxing capture
// library (not served on any registry): opens the back camera on a surface and hands single
// preview frames (NV21) to a handler.
package com.dtr.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {
	private final Context context;
	private Camera camera;
	private boolean previewing;

	public CameraManager(Context context) {
		this.context = context;
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	/**
	 * Here the camera is only opened and attached to the surface. No preview size, focus mode or
	 * other parameters are set, whereas ZXing's own CameraManager.openDriver also configures the
	 * camera's parameters.
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		Camera theCamera = camera;
		if (theCamera == null) {
			theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException("No camera");
			}
			camera = theCamera;
		}
		theCamera.setPreviewDisplay(holder);
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to the handler as message what, with arg1 width, arg2 height and
	 * obj the NV21 bytes.
	 */
	public synchronized void requestPreviewFrame(final Handler handler, final int message) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera cam) {
					Camera.Size size = cam.getParameters().getPreviewSize();
					handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}
}
