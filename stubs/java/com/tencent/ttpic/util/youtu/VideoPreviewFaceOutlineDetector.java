// Stand-in for the Tencent ttpic SDK (face tracking and video pendants, not served on any
// registry): the face tracker of the preview (a
// native engine). The stand-in finds no faces: tracking and detection leave the face lists empty.
package com.tencent.ttpic.util.youtu;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoPreviewFaceOutlineDetector {

	public enum FACE_DETECT_MODE {
		SINGLE, MULTIPLE
	}

	private static final VideoPreviewFaceOutlineDetector INSTANCE = new VideoPreviewFaceOutlineDetector();
	private final ExecutorService jobs = Executors.newSingleThreadExecutor();
	private FACE_DETECT_MODE mode = FACE_DETECT_MODE.SINGLE;
	private boolean detecting;

	public static VideoPreviewFaceOutlineDetector getInstance() {
		return INSTANCE;
	}

	public void setFaceDetectMode(FACE_DETECT_MODE mode) {
		this.mode = mode;
	}

	public void init() {
	}

	public void doTrackProcesesByY(byte[] luma, int width, int height) {
	}

	/** A new detection is wanted while none is running and no face is being tracked. */
	public synchronized boolean needDetectFace() {
		return !detecting;
	}

	public void postJob(final Runnable job) {
		synchronized (this) {
			detecting = true;
		}
		jobs.execute(new Runnable() {
			@Override
			public void run() {
				try {
					job.run();
				} finally {
					synchronized (VideoPreviewFaceOutlineDetector.this) {
						detecting = false;
					}
				}
			}
		});
	}

	public void doFaceDetectByY(byte[] luma, int width, int height) {
	}

	public float getPhotoAngle(boolean supportLandscape) {
		return 0f;
	}

	public List<List<PointF>> getAllFaces() {
		return new ArrayList<List<PointF>>();
	}

	public List<float[]> getAllFaceAngles() {
		return new ArrayList<float[]>();
	}
}
