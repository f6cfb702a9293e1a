/*
 * Opens the camera when the preview surface is created and passes every preview frame to
 * recogUtils until one produces a result. A frame that reports an authorisation error or a card
 * number ends the screen with RESULT_CODE; other frames are skipped and the next one is tried. The
 * finished flag stops frames that arrive before the camera is released from producing a second
 * result.
 */
package com.talrolix.misp.asp.widget.dalbelia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.kernal.bankcard.BankCardRecogUtils;
import com.kernal.bankcard.lisence.Common;
import com.talrolix.misp.asp.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 银行卡扫描界面<br>
 * 相机预览帧交给BankCardRecogUtils识别（识别前检查授权）；授权不通过时带error（错误码）返回，
 * 识别出卡号时把该帧存于AndroidWT/wtImage/并带卡号、图片路径返回，结果码均为1
 */
public class BankCardScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	public static final int RESULT_CODE = 1;
	static final String EXTRA_DEVCODE = "devcode";
	static final String RESULT_CARD_NUM = "cardNum";
	static final String RESULT_PIC_PATH = "picPath";
	static final String RESULT_ERROR = "error";

	private BankCardRecogUtils recogUtils;
	private Camera camera;
	private boolean finished = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView preview = new SurfaceView(this);
		setContentView(preview);
		recogUtils = new BankCardRecogUtils(getApplicationContext());
		preview.getHolder().addCallback(this);
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (finished) {
			return;
		}
		// The frame size comes from the camera parameters, and the frame bytes are read with it
		// both for recognition and for saving.
		Camera.Size size = cam.getParameters().getPreviewSize();
		String[] results = recogUtils.getRecogResult(data, size.width, size.height, new int[4],
				new int[1], new int[32000], getIntent().getStringExtra(EXTRA_DEVCODE));
		Intent result = new Intent();
		if (results[2] != null) {
			// 授权不通过
			String error = getString(R.string.toast_code) + results[2];
			Toast.makeText(this, error, Toast.LENGTH_LONG).show();
			result.putExtra(RESULT_ERROR, error);
		} else if ("0".equals(results[0]) && results[1] != null) {
			// Spaces inside the recognised number are removed, so "1234 5678" becomes "12345678".
			result.putExtra(RESULT_CARD_NUM, results[1].replace(" ", ""));
			// The frame is saved only on success. A failed save still returns the card number,
			// with a null path.
			result.putExtra(RESULT_PIC_PATH, saveFrame(data, size.width, size.height));
		} else {
			// Neither case applies, so scanning continues with the next frame.
			return;
		}
		finished = true;
		setResult(RESULT_CODE, result);
		finish();
	}

	private String saveFrame(byte[] nv21, int width, int height) {
		try {
			File dir = new File(new Common().getSDPath() + "/AndroidWT/wtImage/");
			dir.mkdirs();
			File file = new File(dir, "bankcard_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			// The frame is treated as NV21, the platform's default preview format, and compressed
			// whole at quality 90.
			new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
			out.close();
			return file.getPath();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			// The callback is registered before preview starts, so every frame reaches
			// onPreviewFrame.
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			// The callback is removed first so that no frame arrives while the camera is being
			// released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
