/*
 * A ScrollView that holds one SignaturePadView, sizes it from the layout params and the requested
 * line count, and paints ruled guide lines under it. Construction converts sizes to pixels, builds
 * the pad, attaches a FocusRectTouchListener, and sets ready last. ready gates the guide drawing
 * and the pen and eraser switches. Touch interception is turned off so strokes reach the pad.
 * scrollUp and scrollDown page by one view height. renderBitmap captures the pad, then destroys
 * it, and shrinks the capture to fit a grid of character cells.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.UI.Interface.DipAdjustable;
import cn.org.bjca.anysign.android.api.core.UI.Interface.DrawSurfaceView;
import cn.org.bjca.anysign.android.api.core.UI.Interface.SignatureApi;
import cn.org.bjca.anysign.android.api.core.UI.Interface.SignatureViewApi;
import cn.org.bjca.anysign.android.api.core.domain.AnySignBuild;
import cn.org.bjca.anysign.android.api.core.domain.DeviceInfo;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;

import java.lang.reflect.Field;

public final class SignatureScrollView extends ScrollView implements SignatureViewApi, DipAdjustable {
    private boolean touchHandled;
    private boolean dragging;
    /**
     * Height of one ruled row. It starts as a design size and becomes pixels after adjustViewDip
     * runs.
     */
    private int lineHeight = AnySignBuild.DEFAULT_WB_SIGN_HEIGHT;
    private int maxWidth = 225;
    /**
     * Width in dp of the white line in each guide pair. It becomes pixels after construction.
     */
    private float lineStrokeWidth = 1.5F;
    /**
     * Width in dp of the gray line under the white one. It also sets linePaint's initial width.
     */
    private float gapStrokeWidth = 1.0F;
    /**
     * Scratch rectangle shared by scrollUp and scrollDown. Those methods are synchronized so one
     * call's read-then-post is not mixed with another's.
     */
    final Rect visibleRect = new Rect();
    private ConfigManager configManager;
    private Context context;
    private ViewGroup.LayoutParams layoutParams;
    private int sideMargin;
    private SignatureApi.Checks holder;
    SignaturePadView pad;
    private int contentWidth;
    private int contentHeight;
    private Paint linePaint;
    /**
     * Set only after the pad and paints exist. onDraw, useEraser and usePen do nothing while it is
     * false.
     */
    private boolean ready;

    public SignatureScrollView(Context context, ViewGroup.LayoutParams layoutParams, ConfigManager configManager, int sideMargin, SignDialogAttribute attribute, SignatureApi.Checks holder) {
        super(context);
        this.configManager = configManager;
        this.context = context;
        this.layoutParams = layoutParams;
        this.sideMargin = sideMargin;
        this.holder = holder;
        // This must run before contentHeight is computed, because it converts lineHeight to
        // pixels. For example, 3 lines with lineHeight converted to 60 px give a content height of
        // 180.
        this.adjustViewDip();
        this.setLayoutParams(layoutParams);
        this.contentWidth = layoutParams.width - sideMargin;
        // A lines value of zero or less falls back to two rows.
        this.contentHeight = (attribute.lines > 0 ? attribute.lines : 2) * this.lineHeight;
        this.pad = new SignaturePadView(this, context, configManager, this.contentWidth, this.contentHeight, 0, 0, false, false);
        this.pad.setOnTouchListener(new FocusRectTouchListener(this));
        this.addView(this.pad);
        // Stroke widths are converted after the pad is created. ready stays false until the paint
        // is set up, so onDraw never sees a null linePaint.
        this.lineStrokeWidth = configManager.dipToPixel(this.lineStrokeWidth);
        this.gapStrokeWidth = configManager.dipToPixel(this.gapStrokeWidth);
        this.linePaint = new Paint();
        this.linePaint.setColor(Color.GRAY);
        this.linePaint.setStrokeWidth(this.gapStrokeWidth);
        this.ready = true;
    }

    /**
     * Draws one white-over-gray line pair per row, spanning 3% to 97% of the content width. The
     * first pair starts just above the bottom of the first row. For example, with lineHeight 40
     * and strokes 1.5 and 1.0, the white line sits at y 37.5, the gray line at 39.0, and each
     * later pair is 40 lower.
     */
    private void drawLines(Canvas canvas) {
        Paint paint = this.linePaint;
        int lineCount = this.contentHeight / this.lineHeight;
        int step = this.lineHeight;
        float whiteStroke = this.lineStrokeWidth;
        float grayStroke = this.gapStrokeWidth;
        int width = this.contentWidth;
        float y = (float) this.lineHeight - (whiteStroke + grayStroke);
        // When the content fills or exceeds the view height, the last row gets no line. With 2
        // rows of 40 in an 80-high view, only one pair is drawn.
        if (this.contentHeight >= this.layoutParams.height) {
            --lineCount;
        }

        for (int index = 0; index < lineCount; ++index) {
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(whiteStroke);
            canvas.drawLine((int) (width * 0.03), y, (int) (width * 0.97), y, paint);
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(grayStroke);
            canvas.drawLine((int) (width * 0.03), y + whiteStroke, (int) (width * 0.97), y + whiteStroke, paint);
            y += (float) step;
        }

    }

    /**
     * Rebuilds sizes, pad, listener and paints from new layout params and attribute, in the same
     * order the constructor uses.
     */
    private void reconfigure(ViewGroup.LayoutParams params, SignDialogAttribute attribute) {
        this.adjustViewDip();
        this.setLayoutParams(params);
        this.contentWidth = params.width - this.sideMargin;
        this.contentHeight = (attribute.lines > 0 ? attribute.lines : 2) * this.lineHeight;
        this.pad = new SignaturePadView(this, this.context, this.configManager, this.contentWidth, this.contentHeight, 0, 0, false, false);
        this.pad.setOnTouchListener(new FocusRectTouchListener(this));
        this.addView(this.pad);
        this.lineStrokeWidth = this.configManager.dipToPixel(this.lineStrokeWidth);
        this.gapStrokeWidth = this.configManager.dipToPixel(this.gapStrokeWidth);
        this.linePaint = new Paint();
        this.linePaint.setColor(Color.GRAY);
        this.linePaint.setStrokeWidth(this.gapStrokeWidth);
        this.ready = true;
    }

    /**
     * Makes ScrollView treat the event as an ongoing drag. It stores the pointer id and Y, marks
     * the view as dragging, rewrites the action to MOVE, and then lets super.onTouchEvent handle
     * it. Reflection errors reach the caller as exceptions.
     */
    private boolean dispatchTouchByReflection(MotionEvent event) throws Exception {
        Field field = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mActivePointerId");
        field.setAccessible(true);
        field.set(this, event.getPointerId(0));
        field = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mLastMotionY");
        field.setAccessible(true);
        field.set(this, event.getY());
        event.setAction(MotionEvent.ACTION_MOVE);
        field = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mIsBeingDragged");
        field.setAccessible(true);
        field.set(this, true);
        return super.onTouchEvent(event);
    }

    @Override
    public final Bitmap renderBitmap(int cellWidth, int cellHeight, int columns, String text) {
        // The grid is columns wide and ceil(length / columns) rows high, with at least one row.
        // For example, 10 characters in 4 columns of 50x60 cells give a 200x180 target. Empty text
        // still gives one row. columns must not be zero, because the integer % would throw
        // ArithmeticException.
        int targetWidth = cellWidth * columns;
        int targetHeight;
        if (text.length() % columns == 0) {
            targetHeight = text.length() / columns;
        } else {
            targetHeight = text.length() / columns + 1;
        }

        targetHeight = Math.max(1, targetHeight) * cellHeight;
        // The pad is destroyed right after its capture, so it is consumed by this call.
        Bitmap bitmap = this.pad.captureBitmap((Rect) null);
        this.pad.destroy();
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scale down to fit the target area, keeping the aspect ratio
        if ((float) targetWidth / (float) targetHeight > width / height) {
            if (!(height < (float) targetHeight)) {
                float scale = (float) targetHeight / height;
                matrix.postScale(scale, scale);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, Math.round(width), Math.round(height), matrix, true);
            }
        } else if (!(width < (float) targetWidth)) {
            float scale = (float) targetWidth / width;
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, Math.round(width), Math.round(height), matrix, true);
        }

        return bitmap;
    }

    @Override
    public final void adjustViewDip() {
        ConfigManager manager = this.configManager;
        // Converts to pixels for this screen using the current field values.
        this.lineHeight = manager.getFitPxSize(this.lineHeight);
        this.maxWidth = manager.getFitPxSize(this.maxWidth);
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void reset() {
    }

    @Override
    public final boolean canScroll() {
        // Returns false regardless of content or scroll position.
        return false;
    }

    @Override
    public final void destroy() {
        if (this.pad != null) {
            this.pad.destroy();
        }

    }

    @Override
    public final boolean isDrawn() {
        // False when there is no pad, otherwise whatever the pad reports.
        return this.pad != null ? this.pad.hasSignature() : false;
    }

    @Override
    public final synchronized void scrollUp() {
        this.getLocalVisibleRect(this.visibleRect);
        // Targets one view height above the current visible top. With top 360 and height 180, the
        // target is 180. The scroll is posted to run later on the UI thread.
        int target = this.visibleRect.top - this.layoutParams.height;
        this.post(new ClampedScrollRunnable(this, target));
    }

    @Override
    public final synchronized void scrollDown() {
        this.getLocalVisibleRect(this.visibleRect);
        // Targets one view height below the visible top. The scroll is posted only when the target
        // is positive, so a top of 0 and a height of 180 scroll to 180.
        int target = this.visibleRect.top + this.layoutParams.height;
        if (target > 0) {
            this.post(new ScrollRunnable(this, target));
        }

    }

    @Override
    public final void useEraser() {
        if (this.ready) {
            this.pad.setMode(DrawSurfaceView.DrawMode.MODE_ERASER);
        }

    }

    @Override
    public final void usePen() {
        if (this.ready) {
            this.pad.setMode(DrawSurfaceView.DrawMode.MODE_PEN);
        }

    }

    @Override
    public final int getSignWidth() {
        // This equals the layout width that was used when contentWidth was computed.
        return this.contentWidth + this.sideMargin;
    }

    @Override
    public final Bitmap getSignBitmap() {
        // Returns null when no pad exists.
        return this.pad != null ? this.pad.getCanvasBitmap() : null;
    }

    /**
     * The guide lines are drawn before super.onDraw. The View framework draws children after
     * onDraw, so the pad's strokes appear on top of the lines.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.ready) {
            Paint paint = this.linePaint;
            int lineCount = this.contentHeight / this.lineHeight;
            int step = this.lineHeight;
            float whiteStroke = this.lineStrokeWidth;
            float grayStroke = this.gapStrokeWidth;
            int width = this.contentWidth;
            float y = (float) this.lineHeight - (whiteStroke + grayStroke);
            if (this.contentHeight >= this.layoutParams.height) {
                --lineCount;
            }

            for (int index = 0; index < lineCount; ++index) {
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(whiteStroke);
                canvas.drawLine((int) (width * 0.03), y, (int) (width * 0.97), y, paint);
                paint.setColor(Color.GRAY);
                paint.setStrokeWidth(grayStroke);
                canvas.drawLine((int) (width * 0.03), y + whiteStroke, (int) (width * 0.97), y + whiteStroke, paint);
                y += (float) step;
            }
        }

        super.onDraw(canvas);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces the size from the layout params only when both are explicit positive pixel sizes.
        // MATCH_PARENT and WRAP_CONTENT are negative, so those keep ScrollView's own measurement.
        if (this.layoutParams.height > 0 && this.layoutParams.width > 0) {
            this.setMeasuredDimension(this.layoutParams.width, this.layoutParams.height);
        }

    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepts, so every touch goes to the pad child instead of being taken for
        // scrolling.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // On this OS version the down event is turned into a drag by setting ScrollView's private state
            if (DeviceInfo.getDeviceInfo(this.context).getDeviceOSInt() == 8) {
                try {
                    // The superclass here is ScrollView itself, so these are ScrollView's own
                    // private fields.
                    Field field = this.getClass().getSuperclass().getDeclaredField("mActivePointerId");
                    field.setAccessible(true);
                    field.set(this, event.getPointerId(0));
                    field = this.getClass().getSuperclass().getDeclaredField("mLastMotionY");
                    field.setAccessible(true);
                    field.set(this, event.getY());
                    // Set to ACTION_MOVE, the down event is handed to ScrollView as a
                    // move.
                    event.setAction(MotionEvent.ACTION_MOVE);
                    field = this.getClass().getSuperclass().getDeclaredField("mIsBeingDragged");
                    field.setAccessible(true);
                    field.set(this, true);
                    return super.onTouchEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            event.getActionMasked();
        }

        return super.onTouchEvent(event);
    }
}
