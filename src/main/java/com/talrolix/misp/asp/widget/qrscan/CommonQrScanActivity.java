/*
 * Returns QR text to its caller, read either from the camera preview driven by QRScanManager or
 * from an image picked in the gallery and decoded with CommonQrBitmapUtil. The manager is created
 * in onCreate and follows the activity's resume, pause and destroy callbacks. Both paths end in
 * onScanResult, which sets the result and finishes. Loop scanning is off, so the camera stops
 * after its first hit.
 */
package com.talrolix.misp.asp.widget.qrscan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selletix.qrscan.QRScanListener;
import com.selletix.qrscan.QRScanManager;
import com.talrolix.misp.asp.R;

import java.io.InputStream;

/**
 * 二维码扫描界面：相机扫描，或从相册选一张图片识别；
 * 识别出的内容以SCAN_RESULT、结果码607返回
 */
public class CommonQrScanActivity extends Activity implements QRScanListener, View.OnClickListener {
	public static final int RESULT_CODE = 607;
	public static final String SCAN_RESULT = "SCAN_RESULT";
	private static final int PICK_IMAGE = 1;

	private QRScanManager qrScanManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_qr_scan_activity);
		findViewById(R.id.qr_scan_back).setOnClickListener(this);
		findViewById(R.id.qr_scan_album).setOnClickListener(this);
		qrScanManager = new QRScanManager(this);
		qrScanManager.initWithSurfaceView(this, R.id.qr_scan_surface);
		qrScanManager.setLoopScan(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		qrScanManager.onResume();
	}

	@Override
	protected void onPause() {
		qrScanManager.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		qrScanManager.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.qr_scan_back) {
			finish();
		} else if (v.getId() == R.id.qr_scan_album) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, PICK_IMAGE);
		}
	}

	@Override
	public void onScanResult(String text) {
		Intent data = new Intent();
		data.putExtra(SCAN_RESULT, text);
		setResult(RESULT_CODE, data);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other requests, cancelled picks and results without an image Uri are ignored.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		String text = null;
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image size, so a large photo is not decoded in full.
			// The stream is then opened again for the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels,
					getResources().getDisplayMetrics().heightPixels);
			options.inSampleSize = 1;
			// The sample size doubles while the halved long side still reaches the screen's long
			// side. For example, a 4000-pixel photo on a 1920 screen gives 4000/2=2000>=1920, so
			// the size becomes 2; then 4000/4=1000<1920 stops the loop, and the photo is decoded
			// at about 2000 pixels.
			while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(data.getData());
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			if (bitmap != null) {
				text = CommonQrBitmapUtil.decodeQRCode(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (text == null) {
			Toast.makeText(this, "未发现二维码", Toast.LENGTH_SHORT).show();
		} else {
			onScanResult(text);
		}
	}
}
