/*
 * Turns touch input into ink strokes whose width falls as the finger speeds up. On each
 * ACTION_MOVE a width is derived from the VelocityTracker and set on the shared Paint. The
 * StrokeRenderer then stamps a smoothed curve onto a 600x300 off-screen bitmap, which onDraw
 * copies to the screen. Every event other than UP reaches the renderer before any width change, so
 * each point carries the width left by the previous move.
 */
package cn.org.bjca.anysign.android.api.core.core.stroke;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import cn.org.bjca.anysign.android.api.core.core.render.RenderMode;

public final class SignatureView extends View {
    private static final double ZERO = 0.0d;
    private static int DEFAULT_COLOR = Color.RED;
    private Paint paint;
    private float maxWidth;
    private float minWidth;
    private int viewWidth = 600;
    private int viewHeight = 300;
    private TracePoint anchorPoint;
    private Bitmap bitmap;
    private TracePoint lastPoint;
    private Canvas canvas;
    private float speed;
    private float previousSpeed;
    private int unusedCount;
    private float unusedScale;
    private float strokeWidth = 2.0F;
    private VelocityTracker velocityTracker;
    private StrokeRenderer renderer;

    /**
     * Both constructors set the same state: widths are clamped to the range 2.5 to 18, the paint
     * starts 18 wide, and the renderer runs in PAINT mode, so no brush bitmap is loaded.
     */
    private SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        previousSpeed = 0;
        unusedCount = 0;
        new TracePoint();

        minWidth = 2.5f;
        maxWidth = 18;

        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(maxWidth);
        paint.setAntiAlias(true);

        renderer = new StrokeRenderer(context, RenderMode.PAINT, maxWidth);
    }

    private SignatureView(Activity context) {
        super(context);
        previousSpeed = 0;
        unusedCount = 0;
        new TracePoint();

        minWidth = 2.5f;
        maxWidth = 18;

        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(maxWidth);
        paint.setAntiAlias(true);

        renderer = new StrokeRenderer(context, RenderMode.PAINT, maxWidth);
    }

    private static float distance(float x, float y) {
        float e;
        e = (float) Math.pow(Math.pow(x, 2) + Math.pow(y, 2), 0.5);
        return e;
    }

    /**
     * Averages the new speed with the previous result, then computes (maxWidth - speed * 0.026 +
     * last width) / 2 and clamps it below at minWidth. Example: with a previous speed of 0, a raw
     * speed of 200 averages to 100; with a last width of 2 the result is (18 - 2.6 + 2) / 2 = 8.7.
     * An averaged speed of 800 with a last width of 2.5 gives a negative value, so 2.5 is
     * returned. The velocity read here is the one computed on the previous move, because
     * onTouchEvent adds the current event only afterwards.
     */
    private float computeStrokeWidth() {
        float vX = velocityTracker.getXVelocity();
        float vY = velocityTracker.getYVelocity();
        speed = (float) Math.pow(Math.pow(vX, 2) + Math.pow(vY, 2),
                0.5);
        // 平滑处理
        speed = (previousSpeed + speed) / 2;
        previousSpeed = speed;
        float strokeWidth = (maxWidth - speed * 0.026f + this.strokeWidth) / 2;
        // The negated comparison also sends a NaN width to minWidth.
        if (!(strokeWidth > minWidth)) {
            strokeWidth = minWidth;
        }
        return strokeWidth;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawBitmap(this.bitmap, 0, 0, paint);
        super.onDraw(canvas);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The backing bitmap is always 600x300 and ignores the measure specs. It is made on the
        // first measure only, so later layout passes keep any drawn strokes.
        if (this.bitmap == null) {
            this.bitmap = Bitmap.createBitmap(viewWidth, viewHeight,
                    Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(this.bitmap);
            this.canvas.drawColor(Color.TRANSPARENT);
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float strokeWidth = 0;

        // Obtained on the first touch and kept for every later event.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        float eventX = event.getX();
        float eventY = event.getY();
        switch (event.getActionMasked()) {
            // The point where the finger lifts is not given to the renderer. The next stroke
            // starts with minWidth as its last width and a paint width of 14.
            case (MotionEvent.ACTION_UP): {
                strokeWidth = minWidth;
                // save the strokeWidth
                this.strokeWidth = strokeWidth;
                paint.setStrokeWidth(14);
                renderer.reset();
                break;
            }
            default: {
                // On DOWN this is the first point after a reset, so the renderer seeds all four of
                // its points from it.
                renderer.addPoint(eventX, eventY, event.getDownTime(),
                        paint.getStrokeWidth());
                switch (event.getActionMasked()) {
                    case (MotionEvent.ACTION_DOWN):
                        break;

                    case (MotionEvent.ACTION_MOVE):
                        strokeWidth = computeStrokeWidth();
                        velocityTracker.addMovement(event);
                        // Units of 1000 give pixels per second, with each axis capped at 3000; the
                        // next move reads these values.
                        velocityTracker.computeCurrentVelocity(1000, 3000.0F);
                        paint.setStrokeWidth(strokeWidth);
                        // draw restores the paint width it received, so the paint keeps
                        // strokeWidth for the next addPoint.
                        renderer.draw(this, this.canvas, paint);
                        // save the strokeWidth
                        this.strokeWidth = strokeWidth;
                        break;
                }
            }
        }

        // Returning true for every action, DOWN included, keeps the view receiving the rest of the
        // gesture.
        return true;
    }
}
