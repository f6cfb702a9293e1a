/*
 * Groups the camera callbacks: one reports whether the camera opened, the other the result of a
 * capture.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

/**
 * 相机回调接口
 */
public interface Interface {

	/**
	 * 相机打开与拍照结果
	 */
	interface CameraCallback {
		void onCamerInit(boolean isSuccess);

		void onCameraResult(boolean success);
	}
}
