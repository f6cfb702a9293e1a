// Stand-in for com.dtr.zxing.utils.CaptureActivityHandler, the capture state machine of the dtr
// zxing capture library (not served on any registry), taking the project's QRScanManager as its
// owner. Preview frames are decoded with zxing core on a decode thread; a found code goes to
// QRScanManager.handleDecode, a miss asks the camera for the next frame.
package com.dtr.zxing.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.dtr.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.selletix.qrscan.QRScanConstant;
import com.selletix.qrscan.QRScanManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CaptureActivityHandler extends Handler {
	/** Decode modes: one-dimensional barcodes, QR codes, or both (0x300). */
	public static final int BARCODE_MODE = 0x100;
	public static final int QRCODE_MODE = 0x200;
	public static final int ALL_MODE = 0x300;

	private final QRScanManager manager;
	private final CameraManager cameraManager;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private boolean previewing;

	public CaptureActivityHandler(QRScanManager manager, CameraManager cameraManager, int decodeMode) {
		super(Looper.getMainLooper());
		this.manager = manager;
		this.cameraManager = cameraManager;
		final MultiFormatReader reader = new MultiFormatReader();
		reader.setHints(hints(decodeMode));
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == QRScanConstant.decode) {
					decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
				} else if (message.what == QRScanConstant.quit) {
					getLooper().quit();
				}
			}
		};
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	private static Map<DecodeHintType, Object> hints(int decodeMode) {
		List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
		if ((decodeMode & BARCODE_MODE) != 0) {
			formats.add(BarcodeFormat.EAN_13);
			formats.add(BarcodeFormat.EAN_8);
			formats.add(BarcodeFormat.UPC_A);
			formats.add(BarcodeFormat.UPC_E);
			formats.add(BarcodeFormat.CODE_39);
			formats.add(BarcodeFormat.CODE_128);
			formats.add(BarcodeFormat.ITF);
		}
		if ((decodeMode & QRCODE_MODE) != 0) {
			formats.add(BarcodeFormat.QR_CODE);
		}
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		return hints;
	}

	private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
		Result result = null;
		try {
			// The whole frame is decoded, unrotated and uncropped. ZXing's own decoder builds its
			// luminance source from the framing rectangle only.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
					width, height, false);
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// no code in this frame
		} catch (RuntimeException e) {
			// a frame of another size than announced
		} finally {
			reader.reset();
		}
		if (result != null) {
			Message message = Message.obtain(this, QRScanConstant.decode_succeeded, result);
			// The bundle handed to handleDecode is always empty here, where ZXing's decode handler
			// puts a thumbnail of the frame into it.
			message.setData(new Bundle());
			message.sendToTarget();
		} else {
			Message.obtain(this, QRScanConstant.decode_failed).sendToTarget();
		}
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case QRScanConstant.restart_preview:
			restartPreviewAndDecode();
			break;
		case QRScanConstant.decode_succeeded:
			previewing = false;
			manager.handleDecode((Result) message.obj, message.getData());
			break;
		case QRScanConstant.decode_failed:
			cameraManager.requestPreviewFrame(decodeHandler, QRScanConstant.decode);
			break;
		default:
			break;
		}
	}

	public void quitSynchronously() {
		cameraManager.stopPreview();
		Message.obtain(decodeHandler, QRScanConstant.quit).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}
		removeMessages(QRScanConstant.decode_succeeded);
		removeMessages(QRScanConstant.decode_failed);
		removeMessages(QRScanConstant.restart_preview);
	}

	private void restartPreviewAndDecode() {
		if (!previewing) {
			previewing = true;
			cameraManager.startPreview();
		}
		cameraManager.requestPreviewFrame(decodeHandler, QRScanConstant.decode);
	}
}
