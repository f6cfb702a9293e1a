/*
 * Smooths a stream of touch points into quadratic Bezier pieces and draws them with changing
 * width. addPoint shifts a window of four reused TracePoints, so each piece runs from the previous
 * midpoint to the newest midpoint, with the last raw point as control. draw samples that piece,
 * stamping Paint dots (PAINT) or a scaled brush bitmap (AAROUND), and invalidates only the area
 * around each stamp. reset makes the next addPoint reseed the window. addPoint must run once
 * before draw, since the points are null until then.
 */
package cn.org.bjca.anysign.android.api.core.core.stroke;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.core.render.RenderMode;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;

import com.bjca.xinshoushu.utils.GraphicUtil;

public final class StrokeRenderer {
    /**
     * Lower bound on samples per piece, so even very short pieces get a dense run of stamps.
     */
    private static final int MIN_SEGMENTS = 20;

    private TracePoint firstPoint;

    private Matrix brushMatrix;

    private TracePoint fourthPoint;

    /**
     * True at first and after reset; it makes addPoint seed all four points from the incoming one.
     */
    private boolean needsReset = true;

    private TracePoint secondPoint;

    private int segmentCount;

    private Bitmap brush;

    private RenderMode mode;

    private TracePoint thirdPoint;

    /**
     * Same sampling as draw, but the width runs between the fromWidth and toWidth arguments
     * instead of the end points' own widths.
     */
    private void drawSegment(View view, Canvas canvas, Paint strokePaint, float fromWidth, float toWidth) {
        int count;
        float startWidth;
        TracePoint aFrom = firstPoint;
        TracePoint aControl = secondPoint;
        TracePoint aTo = thirdPoint;
        float diffWidth = toWidth - fromWidth;

        startWidth = strokePaint.getStrokeWidth();

        float cp1x = aFrom.x;
        float cp1y = aFrom.y;
        float cp2x = aControl.x;
        float cp2y = aControl.y;
        float cp3x = aTo.x;
        float cp3y = aTo.y;

        float aLength = GraphicUtil.nBezierLength(cp1x, cp1y, cp2x, cp2y, cp3x, cp3y);


        // About four samples per thinner-end width of curve length, and never fewer than 20.
        // Example: a 50 px curve with end widths 5 and 8 gives 4 * 50 / 5 = 40; a 10 px curve
        // gives 8, which is raised to 20. With a zero end width and a nonzero length, the cast
        // yields Integer.MAX_VALUE.
        this.segmentCount = (int) Math.max(4 * aLength / Math.min(firstPoint.width, thirdPoint.width),
                MIN_SEGMENTS);

        count = this.segmentCount;
        switch (mode) {
            case PAINT:
                for (int i = 0; i < count; i++) {
                    // quadratic Bezier point and width growing with t^2
                    float t = (float) i / (float) count;
                    float tt = t * t;
                    float u = 1 - t;
                    float uu = u * u;
                    float tu2 = t * (u * 2);

                    float x = cp2x * tu2 + cp1x * uu + cp3x * tt;

                    float y = cp2y * tu2 + uu * cp1y + cp3y * tt;

                    float w = tt * diffWidth + fromWidth;
                    strokePaint.setStrokeWidth(w);
                    canvas.drawPoint(x, y, strokePaint);

                    view.invalidate((int) (x - w), (int) (y - w),
                            (int) (x + w), (int) (y + w));

                }
                break;
            case AAROUND:
                Bitmap bitmap = this.brush;
                float w = bitmap.getWidth();
                Matrix matrix = this.brushMatrix;
                for (int i = 0; i < count; i++) {
                    float t = (float) i / (float) count;
                    float tt = t * t;
                    float u = 1 - t;
                    float uu = u * u;
                    float tu2 = t * (u * 2);

                    float x = cp2x * tu2 + cp1x * uu + cp3x * tt;

                    float y = cp2y * tu2 + uu * cp1y + cp3y * tt;

                    float d = tt * diffWidth + fromWidth;
                    float s = d / w;
                    matrix.reset();
                    matrix.postScale(s, s);
                    matrix.postTranslate(x - d / 2, y - d / 2);
                    canvas.drawBitmap(bitmap, matrix, strokePaint);
                    view.invalidate(Math.round(x - d), Math.round(y - d),
                            Math.round(x + d), Math.round(y + d));
                }
                break;
        }
        strokePaint.setStrokeWidth(startWidth);
    }

    private void updateSegmentCount() {
        TracePoint aFrom = firstPoint;
        TracePoint aControl = secondPoint;
        TracePoint aTo = thirdPoint;

        float cp1x = aFrom.x;
        float cp1y = aFrom.y;
        float cp2x = aControl.x;
        float cp2y = aControl.y;
        float cp3x = aTo.x;
        float cp3y = aTo.y;

        float aLength = GraphicUtil.nBezierLength(cp1x, cp1y, cp2x, cp2y, cp3x, cp3y);

        this.segmentCount = (int) Math.max(4 * aLength / Math.min(firstPoint.width, thirdPoint.width),
                MIN_SEGMENTS);
    }

    /**
     * In PAINT mode nothing is allocated, so brush and brushMatrix stay null. In AAROUND the
     * configured pen cap, which must be a BitmapDrawable, is scaled to a square of (int)
     * strokeWidth pixels, e.g. 18 x 18. This means strokeWidth must be at least 1.
     */
    public StrokeRenderer(Context context, RenderMode aRenderMode, float strokeWidth) {
        mode = aRenderMode;
        switch (mode) {
            case AAROUND:
                brush = ((BitmapDrawable) ConfigManager.getInstance(context)
                        .getAARoundPenCap())
                        .getBitmap();
                brushMatrix = new Matrix();
                brush = Bitmap.createScaledBitmap(brush, (int) strokeWidth,
                        (int) strokeWidth, true);
                GraphicUtil.SmoothBitmap(brush);
                break;
        }
    }

    public final void reset() {
        needsReset = true;
    }

    private static float bezierLength(TracePoint a, TracePoint aControl, TracePoint b) {
        float cp1x = a.x;
        float cp1y = a.y;
        float cp2x = aControl.x;
        float cp2y = aControl.y;
        float cp3x = b.x;
        float cp3y = b.y;

        return GraphicUtil.nBezierLength(cp1x, cp1y, cp2x, cp2y, cp3x, cp3y);
    }

    /**
     * Each call shifts the window: first takes the old midpoint, second the old raw point, third
     * the midpoint of the old raw point and the new one, and fourth the new point. Example: with
     * fourth at (0,0) width 10 and a new point at (10,4) width 6, third becomes (5,2) width 8.
     * Each piece therefore starts exactly where the previous one ended.
     */
    public final void addPoint(float x, float y, long time, float width) {
        if (needsReset) {
            firstPoint = new TracePoint(x, y, time, width);
            secondPoint = new TracePoint(x, y, time, width);
            thirdPoint = new TracePoint(x, y, time, width);
            fourthPoint = new TracePoint(x, y, time, width);
            needsReset = false;
        }
        TracePoint aFirstPoint = firstPoint;
        TracePoint aThirdPoint = thirdPoint;
        TracePoint aSecondPoint = secondPoint;
        TracePoint aFourthPoint = fourthPoint;

        aFirstPoint.copyFrom(aThirdPoint);
        aSecondPoint.copyFrom(aFourthPoint);

        float averageX = (aFourthPoint.x + x) / 2;
        float averageY = (aFourthPoint.y + y) / 2;
        float averageWidth = (aFourthPoint.width + width) / 2;

        // The midpoint takes the old raw point's time, not the new one.
        aThirdPoint.setAll(averageX, averageY, aFourthPoint.time, averageWidth);
        aFourthPoint.setAll(x, y, time, width);

    }

    /**
     * Draws the piece from firstPoint to thirdPoint, with secondPoint as control and the width
     * moving from the first point's width to the third's. The paint's stroke width is restored at
     * the end.
     */
    public final void draw(View view, Canvas canvas, Paint strokePaint) {
        TracePoint aFrom = firstPoint;
        TracePoint aControl = secondPoint;
        TracePoint aTo = thirdPoint;

        float fromWidth = aFrom.width;
        float toWidth = aTo.width;
        float diffWidth = toWidth - fromWidth;
        float startWidth = strokePaint.getStrokeWidth();

        this.segmentCount = (int) Math.max(bezierLength(aFrom, aControl, aTo)
                        * 4
                        / Math.min(firstPoint.width, thirdPoint.width),
                MIN_SEGMENTS);

        float cp1x = aFrom.x;
        float cp1y = aFrom.y;
        float cp2x = aControl.x;
        float cp2y = aControl.y;
        float cp3x = aTo.x;
        float cp3y = aTo.y;

        int count = this.segmentCount;

        switch (mode) {
            case PAINT:
                // t runs from 0 up to (count - 1) / count and never reaches 1. The end point is
                // therefore drawn only as the start of the next piece.
                for (int i = 0; i < count; i++) {
                    // quadratic Bezier point and width growing with t^2
                    float t = i / (float) count;
                    float tt = t * t;
                    float u = 1 - t;
                    float uu = u * u;
                    float tu2 = t * (u * 2);

                    float x = cp2x * tu2 + cp1x * uu + cp3x * tt;

                    float y = cp2y * tu2 + uu * cp1y + cp3y * tt;

                    float w = tt * diffWidth + fromWidth;
                    strokePaint.setStrokeWidth(w);

                    canvas.drawPoint(x, y, strokePaint);
                    // The dirty rectangle reaches w on each side, twice the dot's radius of w / 2.
                    view.invalidate((int) (x - w), (int) (y - w),
                            (int) (x + w),
                            (int) (y + w));

                }
                break;
            case AAROUND:
                Bitmap bitmap = this.brush;
                float w = bitmap.getWidth();
                Matrix matrix = this.brushMatrix;
                for (int i = 0; i < count; i++) {
                    float t = i / (float) count;
                    float tt = t * t;
                    float u = 1 - t;
                    float uu = u * u;
                    float tu2 = t * (u * 2);
                    float x = cp2x * tu2 + cp1x * uu + cp3x * tt;
                    float y = cp2y * tu2 + uu * cp1y + cp3y * tt;
                    float d = tt * diffWidth + fromWidth;
                    // s makes the brush d pixels wide. Example: an 18 px brush with d = 9 gives s
                    // = 0.5, and the translate puts its top-left at (x - 4.5, y - 4.5), centring
                    // it on the curve point. Scaling comes first so the offset itself is not
                    // scaled.
                    float s = d / w;
                    matrix.reset();
                    matrix.postScale(s, s);
                    matrix.postTranslate(x - d / 2, y - d / 2);
                    canvas.drawBitmap(bitmap, matrix, strokePaint);
                    view.invalidate(Math.round(x - d), Math.round(y - d),
                            Math.round(x + d), Math.round(y + d));
                }
                break;
            default:
                break;
        }

        strokePaint.setStrokeWidth(startWidth);
    }

    /**
     * Keeps each pixel's alpha and replaces its RGB with the color's, e.g. pixel 0x80123456 with
     * color 0xFFFF0000 becomes 0x80FF0000. Any Throwable, including the null brush of PAINT mode,
     * is logged and returns false. brush is replaced only after the full copy.
     */
    public final boolean setColor(int color) {
        boolean success = true;

        try {
            final Bitmap oldBrush = this.brush;
            int width = oldBrush.getWidth();
            int height = oldBrush.getHeight();
            final Bitmap newBrush = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            for (int i = 0; i < width; i++) {
                for (int j = 0; j < height; j++) {
                    int pixel = oldBrush.getPixel(i, j);
                    pixel &= 0xFF << 24;
                    pixel |= (0xFFFFFF & color);
                    newBrush.setPixel(i, j, pixel);
                }
            }
            oldBrush.recycle();
            this.brush = newBrush;
        } catch (Throwable e) {
            success = false;
            AnySignLogger.w_full("out of memory error.");
        }

        return success;
    }
}
