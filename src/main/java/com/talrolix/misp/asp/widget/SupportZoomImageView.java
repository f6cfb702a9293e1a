/*
 * Provides pinch zoom and one-finger panning on an image by keeping zoomMatrix and currentScale in
 * step. The scale detector multiplies currentScale and clamps it to the range 1 to maxZoom. The
 * first time zoom rises above 1, applyMatrix switches to the MATRIX scale type and folds in the
 * fitted image matrix so the picture does not jump; back at 1 it resets to FIT_CENTER. A gesture
 * that neither scaled nor panned ends in performClick.
 */
package com.talrolix.misp.asp.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放（1 倍到 maxZoom 倍）和拖动的图片；轻点仍作为点击交给 OnClickListener。
 */
public class SupportZoomImageView extends ImageView {
	private float maxZoom = 3f;
	private float currentScale = 1f;
	private final Matrix zoomMatrix = new Matrix();
	private final PointF last = new PointF();
	private boolean moved;
	private ScaleGestureDetector scaleDetector;

	public SupportZoomImageView(Context context) {
		super(context);
		init(context);
	}

	public SupportZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// The applied factor is recalculated from the clamped target. At scale 2.5 with
				// maxZoom 3, a pinch factor of 1.6 gives a target of 3 and an applied factor of
				// 1.2.
				float target = Math.max(1f, Math.min(maxZoom, currentScale * factor));
				factor = target / currentScale;
				currentScale = target;
				zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				moved = true;
				return true;
			}
		});
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	private void applyMatrix() {
		if (currentScale <= 1f) {
			zoomMatrix.reset();
			setScaleType(ScaleType.FIT_CENTER);
		} else {
			if (getScaleType() != ScaleType.MATRIX) {
				Matrix base = new Matrix(getImageMatrix());
				base.postConcat(zoomMatrix);
				zoomMatrix.set(base);
				setScaleType(ScaleType.MATRIX);
			}
			setImageMatrix(zoomMatrix);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Pans only when zoomed in and not in the middle of a pinch. last is updated either
			// way, so the next move starts from here.
			if (!scaleDetector.isInProgress() && currentScale > 1f) {
				zoomMatrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
				setImageMatrix(zoomMatrix);
				moved = true;
			}
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				performClick();
			}
			break;
		default:
			break;
		}
		return true;
	}
}
