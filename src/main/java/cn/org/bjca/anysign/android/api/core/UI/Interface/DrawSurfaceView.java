/*
 * Abstract View base for a drawing surface that adds no state or drawing of its own, leaving all
 * behaviour to subclasses. Subclasses take touch input through handleTouch and handleTouchEnd,
 * draw with the stroke paint or the eraser paint according to the current DrawMode, and can be
 * shifted by an offset or limited to a clip rectangle. Results are read back as the whole canvas
 * bitmap, the signature bitmap, or a capture of a given rectangle. The three constructors only
 * forward to View's matching constructors, so both code and layout inflation can create it.
 */
package cn.org.bjca.anysign.android.api.core.UI.Interface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public abstract class DrawSurfaceView extends View implements DipAdjustable {
    public DrawSurfaceView(Context context) {
        super(context);
    }

    public DrawSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void clear();

    public abstract void setStrokePaint(Paint paint);

    public abstract void setOffset(Point point);

    public abstract void setClipRect(Rect rect);

    public abstract void handleTouch(MotionEvent event);

    public abstract void setMode(DrawMode mode);

    public abstract Bitmap captureBitmap(Rect rect);

    public abstract Paint getPaint();

    public abstract void handleTouchEnd(MotionEvent event);

    public abstract Paint getEraserPaint();

    public abstract Bitmap getCanvasBitmap();

    public abstract Bitmap getSignatureBitmap();

    public abstract DrawMode getMode();

    public abstract void redraw();

    /**
     * Picks which paint a stroke uses: MODE_PEN for the stroke paint and MODE_ERASER for the
     * eraser paint.
     */
    public static enum DrawMode {
        MODE_PEN,
        MODE_ERASER;

        private DrawMode() {
        }
    }
}
