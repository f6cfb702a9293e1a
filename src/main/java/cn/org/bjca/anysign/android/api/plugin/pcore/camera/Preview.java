/*
 * A SurfaceView that registers itself as its holder's callback: surfaceCreated opens and sets up a
 * camera and starts the preview, surfaceDestroyed stops and releases it, and getCamera hands it to
 * BaseCameraAgent, null while closed.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览：界面出现时打开前置（无则后置）相机并预览，关闭时释放
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback {
	private final int previewWidth;
	private final int previewHeight;
	private final boolean frontFacing;
	private final int jpegQuality;
	private Camera camera;
	private Interface.CameraCallback callback;
	private boolean faceDetection;

	public Preview(Context context, int previewWidth, int previewHeight, boolean frontFacing, int jpegQuality) {
		super(context);
		this.previewWidth = previewWidth;
		this.previewHeight = previewHeight;
		this.frontFacing = frontFacing;
		this.jpegQuality = jpegQuality;
		getHolder().addCallback(this);
	}

	public void setCameraCallback(Interface.CameraCallback callback) {
		this.callback = callback;
	}

	/** 打开或关闭人脸检测 */
	public void setFaceDetection(boolean enabled) {
		// The flag is kept even with no camera open, so surfaceCreated can turn detection on after
		// opening.
		faceDetection = enabled;
		if (camera == null) {
			return;
		}
		try {
			if (enabled) {
				camera.startFaceDetection();
			} else {
				camera.stopFaceDetection();
			}
		} catch (RuntimeException e) {
			// startFaceDetection throws on a camera without face detection, so the flag is cleared
			// and the next open doesn't try again.
			faceDetection = false;
		}
	}

	Camera getCamera() {
		return camera;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open(findCamera());
			Camera.Parameters parameters = camera.getParameters();
			// An unsupported preview size or quality makes setParameters throw, which lands in the
			// catch and reports failure.
			parameters.setPreviewSize(previewWidth, previewHeight);
			parameters.setJpegQuality(jpegQuality);
			camera.setParameters(parameters);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			if (faceDetection) {
				setFaceDetection(true);
			}
			if (callback != null) callback.onCamerInit(true);
		} catch (Exception e) {
			// A half-opened camera is released before failure is reported, so getCamera returns
			// null after a failed open.
			releaseCamera();
			if (callback != null) callback.onCamerInit(false);
		}
	}

	private int findCamera() {
		int wanted = frontFacing ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == wanted) {
				return i;
			}
		}
		// With no camera facing the wanted way it falls back to ID 0; with no cameras at all, open
		// fails and the catch reports it.
		return 0;
	}

	/**
	 * Size changes are ignored, so the preview size stays the one given to the constructor.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	private void releaseCamera() {
		if (camera != null) {
			// The preview is stopped before release, and the field is nulled so later calls see
			// the camera as closed.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
