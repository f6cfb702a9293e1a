/*
 * Binds to AuthService on start and opens the camera only once the check returns 0. onAuthority
 * either finishes with an error message or registers the preview surface callback. It also calls
 * surfaceCreated itself when the surface already exists, so the camera opens whichever event comes
 * first. The shutter button takes one picture, which is written as a JPEG file and returned
 * together with the caller's CARD_TAG. surfaceDestroyed stops and frees the camera.
 */
package com.talrolix.misp.asp.widget.cardrecognition.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.IBinder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dalbelia.bankcard.AuthService;
import com.kernal.bankcard.AuthParameterMessage;
import com.kernal.bankcard.lisence.Common;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 证件识别拍照界面<br>
 * 先经AuthService检查识别授权：授权不通过时带exception（错误码）以结果码1205返回；
 * 通过后预览相机，拍下的证件照存于AndroidWT/wtImage/，以fullPagePath、cutPagePath、recogResult返回。
 * 附加参数：nMainId 证件类型，devcode 开发码，CARD_TAG 证件标记（原样带回）
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {
	public static final int RESULT_CODE = 1205;

	private Camera camera;
	private SurfaceView preview;
	/**
	 * Set only after a zero authorisation result; takePicture does nothing before that.
	 */
	private boolean authorized = false;

	private ServiceConnection authConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			AuthParameterMessage apm = new AuthParameterMessage();
			apm.devcode = getIntent().getStringExtra("devcode");
			apm.sn = "";
			int returnAuthority = ((AuthService.authBinder) service).getIDCardAuth(apm);
			// Unbinds as soon as the single check is done, so the connection is not kept open.
			unbindService(this);
			onAuthority(returnAuthority);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		preview = new SurfaceView(this);
		root.addView(preview);
		Button shutter = new Button(this);
		shutter.setText("拍照");
		shutter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePicture();
			}
		});
		root.addView(shutter, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
		setContentView(root);
		// The preview stays blank until onServiceConnected reports a result.
		bindService(new Intent(this, AuthService.class), authConn, Context.BIND_AUTO_CREATE);
	}

	/** 授权结果：0通过，其他为错误码 */
	void onAuthority(int returnAuthority) {
		if (returnAuthority != 0) {
			String message = "证件识别授权失败，错误码：" + returnAuthority;
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			Intent data = resultIntent();
			data.putExtra("exception", message);
			setResult(RESULT_CODE, data);
			finish();
			return;
		}
		authorized = true;
		SurfaceHolder holder = preview.getHolder();
		holder.addCallback(this);
		// If the surface was created before the callback was added, surfaceCreated would never be
		// called for it, so it is opened here directly.
		if (holder.getSurface() != null && holder.getSurface().isValid()) {
			surfaceCreated(holder);
		}
	}

	/**
	 * Every result, whether success or failure, carries CARD_TAG back unchanged so the caller can
	 * tell which card it asked for.
	 */
	private Intent resultIntent() {
		Intent data = new Intent();
		data.putExtra("CARD_TAG", getIntent().getStringExtra("CARD_TAG"));
		return data;
	}

	private void takePicture() {
		// Taps are ignored until authorisation passes and the camera is open. A failed open leaves
		// camera null, so the button stays inert.
		if (!authorized || camera == null) {
			return;
		}
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] jpeg, Camera cam) {
				Intent data = resultIntent();
				try {
					File dir = new File(new Common().getSDPath() + "/AndroidWT/wtImage/");
					dir.mkdirs();
					// The file is named after the current time in milliseconds.
					File file = new File(dir, "idcard_" + System.currentTimeMillis() + ".jpg");
					FileOutputStream out = new FileOutputStream(file);
					out.write(jpeg);
					out.close();
					data.putExtra("fullPagePath", file.getPath());
					data.putExtra("cutPagePath", file.getPath());
					data.putExtra("recogResult", "");
				} catch (Exception e) {
					// A write failure still finishes with RESULT_CODE, with the message under
					// exception instead of the paths. String.valueOf turns a null message into
					// "null".
					data.putExtra("exception", String.valueOf(e.getMessage()));
				}
				setResult(RESULT_CODE, data);
				finish();
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Any exception here shows a toast. camera stays null only if the open itself failed.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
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
			// The camera is released when the surface goes away, so it is not held after this
			// screen stops drawing.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
