/*
 * Runs a camera barcode scan inside an activity's SurfaceView. initWithSurfaceView must be called
 * first to store the activity, keep the screen on, build the beep and inactivity helpers and set a
 * full-screen crop rect. onResume then creates a CameraManager and opens the camera, or waits for
 * surfaceCreated; onPause quits the capture handler and closes the camera. Each decode reaches
 * handleDecode, which beeps, posts the text to the listener and, while loopScan is true, schedules
 * a preview restart.
 */
package com.selletix.qrscan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.dtr.zxing.camera.CameraManager;
import com.dtr.zxing.utils.BeepManager;
import com.dtr.zxing.utils.CaptureActivityHandler;
import com.dtr.zxing.utils.InactivityTimer;
import com.google.zxing.Result;

import java.io.IOException;

public class QRScanManager implements SurfaceHolder.Callback{

	Context context;
	
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;
	private CaptureActivityHandler captureHandler;
	
	QRScanListener listener;

	private CameraManager cameraManager;
	
	private SurfaceView surfaceView = null;

	private Rect cropRect = null;

	private boolean playBeep = true;
	private boolean vibrate = true;
	
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume reads it to open the camera
	 * directly or wait for the callback.
	 */
	private boolean hasSurface = false;
	
	/**
	 * With the default true, every decode schedules a preview restart 500 ms later through
	 * reStartScan.
	 */
	private boolean loopScan = true;
	
	public QRScanManager(QRScanListener listener){
		this.listener = listener;
	}
	
	private void showCameraErrorDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("相机打开出错，请稍后重试");
		builder.setPositiveButton("确定", new ErrorDialogOkListener(this));
		builder.setOnCancelListener(new ErrorDialogCancelListener(this));
		builder.show();
	}
	
	/**
	 * A valid barcode has been found: give an indication of success, pass the
	 * text to the listener and restart scanning when loop scan is on.
	 * 
	 * @param result
	 *            The decoded barcode.
	 * @param bundle
	 *            Extra data of the decode.
	 */
	public void handleDecode(Result result, Bundle bundle) {
		inactivityTimer.onActivity();

		beepManager.playBeepSoundAndVibrate();
		String resultString = result.getText();
		if (listener != null) {
			// The listener is not called here: a Runnable carrying the text is posted to
			// captureHandler and runs later on that handler's thread.
			captureHandler.post(new DecodeResultPoster(this, resultString));
		}
		
		if(loopScan){
			// Restarting only takes effect while captureHandler exists, so after onPause nothing
			// is scheduled.
			reStartScan();
		}

	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	/**
	 * @return the cropRect 扫描框的rect，坐标是相对SurfaceView窗口的绝对坐标
	 */
	public Rect getCropRect() {
		return cropRect;
	}

	public Handler getHandler() {
		return captureHandler;
	}

	public void initWithSurfaceView(Activity mActivity, int surfaceViewID) {
		// The activity stored here is cast back to Activity in onResume and used for the error
		// dialog, so this call must come before onResume.
		context = mActivity;

		Window window = mActivity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		surfaceView = (SurfaceView) mActivity.findViewById(surfaceViewID);

		inactivityTimer = new InactivityTimer((Activity) context);
		beepManager = new BeepManager((Activity) context);
		beepManager.setPlayBeep(playBeep);
		beepManager.setVibrate(vibrate);

		// 扫描框默认为整个屏幕
		WindowManager wm = mActivity.getWindowManager();

		Point screenSize = new Point();
		wm.getDefaultDisplay().getSize(screenSize);

		// Defaults the crop to the whole display; a 1080 by 1920 display gives Rect(0, 0, 1080,
		// 1920).
		cropRect = new Rect(0, 0, screenSize.x, screenSize.y);
	}

	public void onDestroy() {
		inactivityTimer.shutdown();
	}

	public void onPause() {
		if (captureHandler != null) {
			// Quitting and nulling the handler stops queued restarts and lets initCamera2 build a
			// fresh handler on the next resume.
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		inactivityTimer.onPause();
		cameraManager.closeDriver();
		// Without a surface, the callback added in onResume is still registered; removing it keeps
		// a later surfaceCreated from opening the camera while paused.
		if (!hasSurface) {
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
	}

	public void onResume() {
		Log.e("QRScanManager","onResume");
		cameraManager = new CameraManager(
				((Activity) context).getApplication());

		captureHandler = null;

		if (hasSurface) {
			initCamera2(surfaceView.getHolder());
		} else {
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.addCallback(this);
		}
		inactivityTimer.onResume();
	}
	
	public void reStartScan(){
		restartPreviewAfterDelay(500);
	}

	/**
	 * 延迟指定的毫秒数后重新开始预览扫描
	 * 
	 * @param delayMS
	 *            延迟的毫秒数
	 */
	public void restartPreviewAfterDelay(long delayMS) {
		if (captureHandler != null) {
			// Message code 0 equals QRScanConstant.restart_preview; reStartScan passes 500 for a
			// half-second delay.
			captureHandler.sendEmptyMessageDelayed(0, delayMS);
		}
	}

	/**
	 * 扫描成功之后的振动与声音提示
	 * 
	 * @param playBeep
	 *            是否播放提示音
	 * @param playVibrate
	 *            是否震动
	 */
	public void setBeepAndVibrate(boolean playBeep, boolean playVibrate) {
		this.playBeep = playBeep;
		this.vibrate = playVibrate;
		// Before initWithSurfaceView there is no BeepManager; the flags are kept and applied when
		// it is created.
		if (beepManager != null) {
			beepManager.setPlayBeep(this.playBeep);
			beepManager.setVibrate(vibrate);
		}
	}
	
	/**
	 * @param resID
	 *            提示音资源ID
	 */
	public void setBeepResource(int resID){
		// Unlike the beep flags, the resource ID is not stored, so calling this before
		// initWithSurfaceView has no effect.
		if(beepManager!=null){
			beepManager.setBeepResId(resID);
		}
	}
	
	/**
	 * @param cropRect
	 *            扫描框的rect，坐标是相对SurfaceView窗口的绝对坐标
	 */
	public void setCropRect(Rect cropRect) {
		this.cropRect = cropRect;
	}

	public void setLoopScan(boolean loop){
		loopScan=loop;
	}
	
	/**
	 * 设置扫描成功后的监听器，在扫描成功后回调用户的方法提交扫描到结果
	 * @param listener 实现监听器
	 */
	public void setQrScanListener(QRScanListener listener){
		this.listener=listener;
	}
	
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
			
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	      // A null holder is only logged; initCamera2 then throws IllegalStateException for it.
	      if (holder == null) {
	            Log.e("QRScanManager", "*** WARNING *** surfaceCreated() gave us a null surface!");
	          }
	          if (!hasSurface) {
	            hasSurface = true;
	            initCamera2(holder);
	          }
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;	
	}
	
	private void initCamera2(SurfaceHolder surfaceHolder) {
	    if (surfaceHolder == null) {
	      throw new IllegalStateException("No SurfaceHolder provided");
	    }
	    // If the camera is already open, for example when surfaceCreated arrives after onResume
	    // opened it, nothing is done.
	    if (cameraManager.isOpen()) {
	      Log.w("QRScanManager", "initCamera() while already open -- late SurfaceView callback?");
	      return;
	    }
	    try {
	      cameraManager.openDriver(surfaceHolder);
	      // The capture handler is created only after the driver opens, and once per resume
	      // because onResume nulls it.
	      if (captureHandler == null) {
	        captureHandler = new CaptureActivityHandler(this, cameraManager, 768);
	      }
	    } catch (IOException ioe) {
	      // On either failure the error dialog is shown and captureHandler stays null, so restart
	      // requests are ignored.
	      Log.w("QRScanManager", ioe);
	      showCameraErrorDialog();
	    } catch (RuntimeException e) {
	      Log.w("QRScanManager" , "Unexpected error initializing camera", e);
	      showCameraErrorDialog();
	    }
	  }
}
