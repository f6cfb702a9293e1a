/*
 * Captures a handwritten signature as a custom View that draws touch strokes into an offscreen
 * ARGB bitmap and paints that bitmap in onDraw. Each handled touch grows two extents: the
 * signature bounds, read by getSignatureBounds and cropSignature, and a dirty rectangle that
 * SmoothingThread invalidates and then empties. Stroke width follows pointer speed from a
 * VelocityTracker, offset by setPressure, and is averaged with the two previous widths. Points go
 * to a StrokeRenderer, optionally to a PointRecorder, and to a comma-separated point log. In mode
 * two only the right half takes strokes, matching getPageBitmap and takeSnapshot; release ends
 * touch handling and recycles the bitmaps.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.common.DelayedThread;
import cn.org.bjca.anysign.android.api.core.common.PointRecorder;
import cn.org.bjca.anysign.android.api.core.core.render.RenderMode;
import cn.org.bjca.anysign.android.api.core.core.stroke.StrokeRenderer;

import com.bjca.xinshoushu.utils.GraphicUtil;

/**
 * 签名视图类，提供手写签名的实现
 *
 */
public final class DoodleView extends View {

    /**
     * Namespace and attribute names read by the attribute-set constructor; recording defaults to
     * false and antialias to true when an attribute is absent.
     */
    private static final String ATTR_NAMESPACE = "http://schemas.android.com/apk/res/bjca";
    private static final String ATTR_SIGNATURE_RECORDER = "signature_recorder";
    private static final String ATTR_ANTIALIAS = "antialias";
    /**
     * Mode values compared against mode: two splits the bitmap into two pages and draws only on
     * the right one, three treats the whole bitmap as one page.
     */
    private static final int MODE_NONE = 0;
    private static final int DEFAULT_COLOR = 0xFF000000;
    private static int MODE_ONE = 1;
    private static int MODE_TWO = 2;
    private static int MODE_THREE = 3;

    /**
     * Notified from SmoothingThread.onTimeout after each smoothing pass.
     */
    public interface CaptureListener {
        void onFinish();
    }

    public interface ExceptionListener {
        void onStrokeStart();

        void onStrokeEnd();

        void onReset();

        String getSignature();
    }

    private ConfigManager configManager;
    /**
     * Obtained lazily on the first handled event and recycled on ACTION_UP, so each stroke
     * measures its own speed.
     */
    private VelocityTracker velocityTracker;
    /**
     * Speed term after the pressure offset; a high pressure level can make it negative, which
     * pushes the width above maxStrokeWidth.
     */
    private float velocity;
    private float lastX;
    private float lastY;
    /**
     * System-clock times of the previous and current handled event, used only to insert gap
     * markers into pointLog.
     */
    private long lastEventTime;
    private long eventTime;
    /**
     * These widths and distanceThreshold start in dip and are converted to pixels in place by
     * applyDimensions; endStrokeWidth and velocityFactor stay unconverted.
     */
    private float minStrokeWidth = 2.5f;
    private float endStrokeWidth = 0.1f;
    private float maxStrokeWidth = 15f;
    private float restStrokeWidth = 6f;
    private float distanceThreshold = 2.0f;
    /**
     * Width removed per unit of the halved speed: a speed term of 200 takes 3 px off
     * maxStrokeWidth.
     */
    private float velocityFactor = 0.015f;
    /**
     * Page size, recomputed in applyDimensions from the bitmap size and mode.
     */
    public int pageWidth = 300;
    public int pageHeight = 300;
    /**
     * Horizontal shift that SnapshotAnimator applies to the snapshot.
     */
    int halfBitmapWidth = 300;
    int bitmapWidth = 600;
    int bitmapHeight = 300;
    /**
     * Canvas backed by bitmap; the stroke renderer and SnapshotAnimator draw through it.
     */
    Canvas bitmapCanvas = null;
    private Paint strokePaint;
    private Path strokePath = new Path();
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap;
    Bitmap snapshot = null;
    /**
     * Widths of the last two drawn moves, averaged with each new speed-based width so thickness
     * changes gradually.
     */
    private float currentStrokeWidth = 2.0f;
    private float previousStrokeWidth = 2.0f;
    /**
     * Signature extent over all strokes since the last clear or resetBounds; it starts inverted
     * (left and top at the far edge, right and bottom at 0) so the first point sets both ends.
     */
    private float boundsLeft = 600f;
    private float boundsTop = 200f;
    private float boundsRight = 0;
    private float boundsBottom = 0;
    private float cropMargin = 10.0f;
    /**
     * Extent of points since the last smoothing pass; package-visible because SmoothingThread
     * reads and resets it.
     */
    float dirtyLeft = 600f;
    float dirtyTop = 200f;
    float dirtyRight = 0;
    float dirtyBottom = 0;
    private float lastStrokeWidth = 0;
    private int mode = 2;
    /**
     * Set by each ACTION_MOVE that draws; reset to false by clear.
     */
    public boolean hasDrawn = false;
    public boolean snapshotInProgress = false;
    /**
     * Once release sets this, both touch handlers return false at once.
     */
    private boolean released = false;
    /**
     * True while the current pointer is inside the bitmap; lets a pointer leaving the area produce
     * a single pen-up record.
     */
    private boolean touched = false;
    Rect invalidRect = new Rect();
    /**
     * When false, signatureRecorder stays null, so every recorder call is guarded by this flag.
     */
    private boolean recordSignature = false;

    DelayedThread smoothingThread;
    private PointRecorder signatureRecorder;
    private StrokeRenderer strokeRenderer;

    boolean antialias = true;

    /**
     * Truncated x,y pairs each followed by a comma, with -1,0, inserted as a gap marker, for
     * example 12,40,-1,0,15,42,
     */
    private StringBuilder pointLog = new StringBuilder();

    CaptureListener listener;

    private int cropPadding = 16;

    /**
     * Range 0 to 10; each level subtracts 300 from the speed before it is halved.
     */
    private int pressureLevel = 0;

    /**
     * 构造函数
     * 
     * @param context 上下文对象
     * @param width 签名视图对象的宽度
     * @param height 签名视图对象的高度
     * @param recordSignature 标识是否记录签名
     * @param mode 标识签名的模式
     * @param antialias 标识是否对签名进行抗锯齿
     * @throws Throwable 以上的条件无法满足，则会抛出异常
     */
    public DoodleView(Context context, ConfigManager configManager, int width, int height, boolean recordSignature,
            int mode, boolean antialias) throws Throwable {
        // All setup, including the bitmap allocation that may throw, happens in initialize.
        super(context);
        initialize(context, configManager, width, height, recordSignature, mode, antialias);

    }

    /**
     * Reads two boolean attributes, keeps the default mode and the 600x300 bitmap size, and builds
     * the same paint, bitmap and renderer as initialize.
     */
    private DoodleView(Context context, AttributeSet attrs) throws Throwable {
        super(context, attrs);

        recordSignature = attrs.getAttributeBooleanValue(ATTR_NAMESPACE, ATTR_SIGNATURE_RECORDER, false);

        antialias = attrs.getAttributeBooleanValue(ATTR_NAMESPACE, ATTR_ANTIALIAS, true);

        if (recordSignature) {
            signatureRecorder = new PointRecorder();
        }
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(DEFAULT_COLOR);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(4f);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        applyDimensions();

        configManager = ConfigManager.getInstance(context);

        try {
            // An allocation failure such as OutOfMemoryError reaches the caller unchanged.
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        } catch (Throwable e) {
            throw e;
        }
        bitmapCanvas = new Canvas(bitmap);
        // The filter clears no flags and adds anti-aliasing and bitmap filtering to every paint
        // drawn on this canvas.
        bitmapCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        bitmapCanvas.drawColor(Color.TRANSPARENT);
        strokeRenderer = new StrokeRenderer(context, RenderMode.AAROUND, maxStrokeWidth);

    }

    /**
     * Order matters: the bitmap size and configManager are set before applyDimensions, which reads
     * them, and the renderer is built last so it receives the converted maxStrokeWidth.
     */
    private void initialize(Context context, ConfigManager configManager, int width, int height, boolean recordSignature,
            int mode, boolean antialias) throws Throwable {

        this.mode = mode;
        this.recordSignature = recordSignature;

        if (recordSignature) {
            signatureRecorder = new PointRecorder();
        }

        this.antialias = antialias;

        bitmapWidth = width;
        bitmapHeight = height;

        boundsLeft = width;
        boundsTop = height;
        boundsRight = 0;
        boundsBottom = 0;
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(DEFAULT_COLOR);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(4f);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.configManager = configManager;
        this.applyDimensions();

        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Throwable e) {
            throw e;
        }
        bitmapCanvas = new Canvas(bitmap);

        bitmapCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        bitmapCanvas.drawColor(Color.TRANSPARENT);
        strokeRenderer = new StrokeRenderer(context, RenderMode.AAROUND, maxStrokeWidth);

    }

    /**
     * Converts values from dip in place, so it must run once per instance; a second call would
     * scale them again. For a 600x300 bitmap, mode two gives pageWidth 300, mode three 600, other
     * modes keep 300; pageHeight and halfBitmapWidth become 300.
     */
    private void applyDimensions() {
        ConfigManager manager = this.configManager;
        cropMargin = manager.dipToPixel(cropMargin);
        minStrokeWidth = manager.dipToPixel(minStrokeWidth);
        maxStrokeWidth = manager.dipToPixel(maxStrokeWidth);
        distanceThreshold = manager.dipToPixel(distanceThreshold);
        restStrokeWidth = manager.dipToPixel(restStrokeWidth);
        if (mode == MODE_TWO) {
            pageWidth = bitmapWidth / 2;
        } else if (mode == MODE_THREE) {
            pageWidth = bitmapWidth;
        }
        pageHeight = bitmapHeight;
        // bitmapWidth / 2 is integer division before ceil, so an odd width such as 601 gives 300.
        halfBitmapWidth = (int) Math.ceil(bitmapWidth / 2);
        cropPadding = manager.dipToPixel(cropPadding);
        //7英寸以下设备按屏幕宽度调整笔宽
        if (configManager.isBelow7InchDevice() && (mode == MODE_TWO || mode == MODE_THREE)) {

            // On a 1080 px wide screen the ratio is 1080 * 0.9 / 600 = 1.62 and both widths shrink
            // by that factor; screens narrower than about 667 px give a ratio below 1 and widen
            // them.
            double screenWidth = configManager.getScreenWidthPixals();
            float ratio = (float) (screenWidth * 0.9 / 600);
            minStrokeWidth = minStrokeWidth / ratio;

            maxStrokeWidth = maxStrokeWidth / ratio;
        }
    }

    /**
     * 设置绘制的粗细
     * 
     * @param pressureLevel 绘制的粗细
     */
    public final void setPressure(int pressureLevel) {
        // Negative values use their magnitude and the result caps at 10: -15 and 15 both give 10,
        // 7 stays 7.
        this.pressureLevel = Math.min(Math.abs(pressureLevel), 10);
    }

    /**
     * Performs the same steps as onTouchEvent, in the same order.
     */
    private boolean handleTouch(MotionEvent event) {

        if (released) {
            return false;
        }

        if (smoothingThread == null) {
            smoothingThread = new SmoothingThread(this, 900);
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        Paint strokePaint = this.strokePaint;
        StrokeRenderer strokeRenderer = this.strokeRenderer;

        float x = event.getX();
        float y = event.getY();

        int action = event.getActionMasked();

        // Coordinates are compared against the bitmap size, which onMeasure also makes the view
        // size.
        if (x < 0 || y < 0 || x > bitmapWidth || y > bitmapHeight) {
            if (!touched) {
                return false;
            }

            if (recordSignature) {
                signatureRecorder.addPoint(roundToInt(x), roundToInt(y), -1, event.getEventTime());
            }
            strokeRenderer.reset();
            touched = false;

            return false;
        }

        touched = true;

        if (mode == MODE_TWO && x < pageWidth) {
            strokePath.moveTo(x, y);
            lastX = x;
            lastY = y;
            return true;
        }

        if (x > boundsRight) {
            boundsRight = x;
        }
        if (x < boundsLeft) {
            boundsLeft = x;
        }
        if (y > boundsBottom) {
            boundsBottom = y;
        }
        if (y < boundsTop) {
            boundsTop = y;
        }

        if (x > dirtyRight) {
            dirtyRight = x;
        }
        if (x < dirtyLeft) {
            dirtyLeft = x;
        }
        if (y > dirtyBottom) {
            dirtyBottom = y;
        }
        if (y < dirtyTop) {
            dirtyTop = y;
        }

        velocityTracker.addMovement(event);
        velocityTracker.computeCurrentVelocity(1000, 3000);

        boolean movement = action != MotionEvent.ACTION_UP;
        boolean isLifted = action == MotionEvent.ACTION_UP;

        double distance = GraphicUtil.calculateDistance(x, y, lastX, lastY);

        float minWidth = minStrokeWidth;
        float strokeWidth;

        if (distance < distanceThreshold && !isLifted) {
            strokeWidth = Math.max(currentStrokeWidth, minWidth);
        } else {

            velocity = GraphicUtil.calJoinedVelocity(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());

            velocity = (0 + velocity - pressureLevel * 300) / 2;

            strokeWidth = maxStrokeWidth - velocity * velocityFactor;

            if (isLifted) {
                strokeWidth = endStrokeWidth;
            } else {
                if (movement) {
                    strokeWidth = (strokeWidth + currentStrokeWidth + previousStrokeWidth) / 3;
                }

                if (!(strokeWidth > minWidth)) {
                    strokeWidth = minWidth;
                }
            }
        }

        strokePaint.setStrokeWidth(strokeWidth);

        if (action == MotionEvent.ACTION_MOVE) {

            strokeRenderer.addPoint(x, y, event.getEventTime(), strokeWidth);

            if (recordSignature) {
                signatureRecorder.addPoint(roundToInt(x), roundToInt(y), roundToInt(strokeWidth), event.getEventTime());
            }

            strokeRenderer.draw(this, bitmapCanvas, strokePaint);
            previousStrokeWidth = currentStrokeWidth;
            currentStrokeWidth = strokeWidth;
            hasDrawn = true;
        }

        if (smoothingThread.isAlive()) {
            smoothingThread.resetTimer();
        }
        else {
            smoothingThread.start();
        }

        if (action == MotionEvent.ACTION_UP) {
            strokeWidth = minStrokeWidth;
            previousStrokeWidth = strokeWidth;
            currentStrokeWidth = strokeWidth;
            strokePaint.setStrokeWidth(restStrokeWidth);

            if (recordSignature) {
                signatureRecorder.addPoint(roundToInt(x), roundToInt(y), -1, event.getEventTime());
            }

            strokeRenderer.reset();

            velocityTracker.recycle();
            velocityTracker = null;
        }

        lastX = x;
        lastY = y;
        lastEventTime = eventTime;
        eventTime = System.currentTimeMillis();
        // Same gap-marker rule as onTouchEvent: a 100 to 1000 ms pause between handled events.
        if (eventTime - lastEventTime >= 100 && eventTime - lastEventTime <= 1000) {
            pointLog.append("-1,0,");
        }
        pointLog.append((int) x).append(",").append((int) y).append(",");

        return true;
    }

    /**
     * 刷新视图
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        // The field is read once, so the null check, the recycle check and the draw all use the
        // same reference; after release the recycled bitmap is skipped.
        Bitmap localBitmap = bitmap;

        if (localBitmap != null && !localBitmap.isRecycled()) {
            canvas.drawBitmap(localBitmap, 0, 0, bitmapPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Adds 0.5 then truncates toward zero: 2.4 gives 2, 2.5 gives 3, and -2.7 gives -2.
     */
    private static int roundToInt(float original) {
        return (int) (original + 0.5d);
    }

    /**
     * 对视图进行画布清空
     */
    final void clearBitmap() {
        // Erases pixels only; bounds, point log and recorder are left for clear to reset.
        bitmap.eraseColor(Color.TRANSPARENT);
    }

    private String getRecordedSignature() {
        return signatureRecorder.getSignature();
    }

    private Bitmap copyBitmap() {
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight);
    }

    /**
     * 获取签名视图中签名部分的范围
     */
    public final void getSignatureBounds(Rect outRect) {

        // With cropMargin 10 px and bounds x 50..300, y 20..120: left 40, top 10, width 260,
        // height 110, so the rectangle is (40,10,300,120). Width and height are cut back where
        // they would pass the bitmap edge.
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        int left = adjustCoordinate(boundsLeft, true);
        int top = adjustCoordinate(boundsTop, true);

        int rectWidth = adjustCoordinate(boundsRight - boundsLeft, false);

        if (rectWidth + left > bmpWidth) {
            rectWidth = bmpWidth - left;
        }

        int rectHeight = adjustCoordinate(boundsBottom - boundsTop, false);
        if (rectHeight + top > bmpHeight) {
            rectHeight = bmpHeight - top;
        }

        outRect.set(left, top, left + rectWidth, top + rectHeight);

    }

    /**
     * 重置签名的边界
     */
    public final void resetBounds() {
        // Unlike clear, keeps the bitmap, point log and recorder contents.
        this.boundsLeft = this.bitmapWidth;
        this.boundsTop = this.bitmapHeight;
        this.boundsRight = 0;
        this.boundsBottom = 0;
        dirtyLeft = bitmapWidth;
        dirtyRight = 0;
        dirtyBottom = 0;
        dirtyTop = bitmapHeight;

    }

    private void setPointLog(StringBuilder pointLog) {
        this.pointLog = pointLog;
    }

    /**
     * 按裁剪边距调整坐标值
     * 
     * @param value 坐标值
     * @param subtract 为true时减去边距（不小于0），否则加上边距
     * @return 调整后的坐标值
     */
    private int adjustCoordinate(float value, boolean subtract) {
        // With cropMargin 10: subtracting from 7 gives 0 instead of -3, from 25 gives 15; adding
        // to 100 gives 110.
        int result = 0;
        if (subtract) {
            result = (int) (value - this.cropMargin) >= 0 ? (int) (value - this.cropMargin) : 0;
        } else {
            result = (int) (value + this.cropMargin);
        }
        return result;
    }

    /**
     * 设置签名的事件
     * 
     * @param listener 事件监听器
     */
    public final void setFinishListener(CaptureListener listener) {
        this.listener = listener;
    }

    /**
     * 根据参数剪切签名视图
     * 
     * @param rect 视图范围
     * @return 剪切后的签名视图
     * @throws Throwable 参数不合法则抛出异常
     */
    public final Bitmap cropSignature(Rect rect) throws Throwable {
        // Pads the bounds by cropMargin on each side, clamped at the bitmap edges. With margin 10,
        // a 600 px wide bitmap and x bounds 50..500, left is 40 and width 510 - 40 = 470; with
        // boundsRight 595 the right padding shrinks to 5 so the crop ends at the edge.
        int bmpWidth = this.bitmap.getWidth();
        int bmpHeight = this.bitmap.getHeight();

        int calculatedLeft = Math.round(boundsLeft);
        int calculatedTop = Math.round(boundsTop);

        int imageWidth = Math.round(boundsRight);
        int imageHeight = Math.round(boundsBottom);

        int cropxp = Math.round(cropMargin);
        int cropyp = Math.round(cropMargin);

        // Subtracts the margin, or the whole coordinate when it is smaller than the margin, so 4
        // becomes 0 and the origin never goes negative.
        calculatedLeft = calculatedLeft-(calculatedLeft - cropxp >= 0 ? cropxp : calculatedLeft);
        calculatedTop = calculatedTop-(calculatedTop - cropyp >= 0 ? cropyp : calculatedTop);

        // If nothing has been drawn the bounds are still inverted, e.g. left 600 becomes 590 and
        // width 0 + 10 - 590 = -580, so Bitmap.createBitmap throws IllegalArgumentException, which
        // is rethrown.
        imageWidth = imageWidth + (imageWidth + cropxp <= bmpWidth ? cropxp : bmpWidth - imageWidth) - calculatedLeft;
        imageHeight = imageHeight + (imageHeight + cropyp <= bmpHeight ? cropyp : bmpHeight - imageHeight)
                - calculatedTop;

        try {
            return Bitmap.createBitmap(this.bitmap, calculatedLeft, calculatedTop, imageWidth, imageHeight);
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * 清除签名视图，恢复到一开始的状态
     */
    public final void clear() {

        // Restores the fresh-view state. The point log is replaced rather than emptied, so a
        // builder returned earlier by getPointLog keeps its old contents.
        hasDrawn = false;
        //清除轨迹信息
        resetPointLog();
        //清除视图
        clearBitmap();
        invalidate();
        boundsLeft = bitmapWidth;
        boundsTop = bitmapHeight;
        boundsRight = 0;
        boundsBottom = 0;
        dirtyRight = 0;
        dirtyLeft = bitmapWidth;
        dirtyBottom = 0;
        dirtyTop = bitmapHeight;
        if (this.recordSignature) {
            this.signatureRecorder.clear();
        }

    }

    /**
     * 设置画笔的颜色
     * 
     * @param color 画笔的颜色
     */
    public final void setPenColor(int color) {
        // Both receive the color because moves are drawn through the renderer using this paint.
        this.strokePaint.setColor(color);
        if (strokeRenderer != null) {
            strokeRenderer.setColor(color);
        }
    }

    /**
     * 获取签名视图的位图
     * 
     * @return 签名视图的位图
     */
    public final Bitmap getBitmap() {
        // Returns the live drawing surface: later strokes and clear change it, and release
        // recycles it.
        return this.bitmap;
    }

    /**
     * 获取分页签名的视图
     * 
     * @return 分页签名的视图位图
     * @throws Throwable 参数不合法抛出异常
     */
    public final Bitmap getPageBitmap() throws Throwable {
        // Mode two returns the right page, the only half that takes strokes: on a 600x300 bitmap
        // the 300x300 region starting at x 300. Mode three returns the whole page from the origin;
        // other modes return null.
        try {
            if (mode == MODE_TWO) {
                return Bitmap.createBitmap(this.bitmap, pageWidth, 0, pageWidth, pageHeight);
            } else if (mode == MODE_THREE) {
                return Bitmap.createBitmap(this.bitmap, 0, 0, pageWidth, pageHeight);
            }
            return null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * 获取签名的轨迹信息
     * 
     * @return 签名的轨迹信息
     */
    public final StringBuilder getPointLog() {
        // Returns the builder itself, so later touches keep appending to it until resetPointLog or
        // clear swaps in a new one.
        return this.pointLog;
    }

    /**
     * 重置签名轨迹信息
     */
    public final void resetPointLog() {
        this.pointLog = new StringBuilder();
    }

    /**
     * 停止绘制的线程
     */
    public final void stopSmoothing() {
        // Before the first handled touch no thread exists, so there is nothing to pause.
        if (smoothingThread != null) {
            smoothingThread.pause();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (released) {
            return false;
        }

        // The smoothing thread is built lazily and started below on the first handled event.
        if (smoothingThread == null) {
            smoothingThread = new SmoothingThread(this, 900);
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        Paint strokePaint = this.strokePaint;
        StrokeRenderer strokeRenderer = this.strokeRenderer;

        float x = event.getX();
        float y = event.getY();

        int action = event.getActionMasked();

        // Leaving the bitmap ends the stroke once: if the pointer was inside, a pen-up record with
        // width -1 is stored, the renderer is reset and touched cleared; later outside points
        // return false with no effect.
        if (x < 0 || y < 0 || x > bitmapWidth || y > bitmapHeight) {
            if (!touched) {
                return false;
            }

            if (recordSignature) {
                signatureRecorder.addPoint(roundToInt(x), roundToInt(y), -1, event.getEventTime());
            }
            strokeRenderer.reset();
            touched = false;

            return false;
        }

        touched = true;

        // In mode two, touches on the left page only move the path and the last point; bounds,
        // drawing, width history and the log are not updated.
        if (mode == MODE_TWO && x < pageWidth) {
            strokePath.moveTo(x, y);
            lastX = x;
            lastY = y;
            return true;
        }

        // Bounds persist across strokes for cropping; the dirty extent below is emptied by each
        // smoothing pass.
        if (x > boundsRight) {
            boundsRight = x;
        }
        if (x < boundsLeft) {
            boundsLeft = x;
        }
        if (y > boundsBottom) {
            boundsBottom = y;
        }
        if (y < boundsTop) {
            boundsTop = y;
        }

        if (x > dirtyRight) {
            dirtyRight = x;
        }
        if (x < dirtyLeft) {
            dirtyLeft = x;
        }
        if (y > dirtyBottom) {
            dirtyBottom = y;
        }
        if (y < dirtyTop) {
            dirtyTop = y;
        }

        velocityTracker.addMovement(event);
        // Velocity in pixels per second, capped at 3000 in magnitude.
        velocityTracker.computeCurrentVelocity(1000, 3000);

        boolean movement = action != MotionEvent.ACTION_UP;
        boolean isLifted = action == MotionEvent.ACTION_UP;

        double distance = GraphicUtil.calculateDistance(x, y, lastX, lastY);

        float minWidth = minStrokeWidth;
        float strokeWidth;

        // Hops shorter than distanceThreshold keep the current width, at least minStrokeWidth,
        // instead of recomputing from the speed.
        if (distance < distanceThreshold && !isLifted) {
            strokeWidth = Math.max(currentStrokeWidth, minWidth);
        } else {

            // Example: speed 1000 px/s at pressure level 2 gives (1000 - 600) / 2 = 200, so the
            // width is maxStrokeWidth - 3; with maxStrokeWidth 30 and the last two widths 6 and 6
            // the average is (27 + 6 + 6) / 3 = 13.
            velocity = GraphicUtil.calJoinedVelocity(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());

            velocity = (0 + velocity - pressureLevel * 300) / 2;

            strokeWidth = maxStrokeWidth - velocity * velocityFactor;

            if (isLifted) {
                strokeWidth = endStrokeWidth;
            } else {
                if (movement) {
                    strokeWidth = (strokeWidth + currentStrokeWidth + previousStrokeWidth) / 3;
                }

                // The negated comparison also turns a NaN width into minWidth.
                if (!(strokeWidth > minWidth)) {
                    strokeWidth = minWidth;
                }
            }
        }

        strokePaint.setStrokeWidth(strokeWidth);

        // Only moves feed the renderer, record the point with its rounded width and draw into the
        // bitmap; the width history then shifts so the next move averages over the last two.
        if (action == MotionEvent.ACTION_MOVE) {

            strokeRenderer.addPoint(x, y, event.getEventTime(), strokeWidth);

            if (recordSignature) {
                signatureRecorder.addPoint(roundToInt(x), roundToInt(y), roundToInt(strokeWidth), event.getEventTime());
            }

            strokeRenderer.draw(this, bitmapCanvas, strokePaint);
            previousStrokeWidth = currentStrokeWidth;
            currentStrokeWidth = strokeWidth;
            hasDrawn = true;
        }

        if (smoothingThread.isAlive()) {
            smoothingThread.resetTimer();
        }
        else {
            smoothingThread.start();
        }

        // Lift ends the stroke: widths return to minStrokeWidth, the paint rests at
        // restStrokeWidth, a pen-up record with width -1 is stored, and the tracker is recycled
        // and nulled so the next event obtains a fresh one.
        if (action == MotionEvent.ACTION_UP) {
            strokeWidth = minStrokeWidth;
            previousStrokeWidth = strokeWidth;
            currentStrokeWidth = strokeWidth;
            strokePaint.setStrokeWidth(restStrokeWidth);

            if (recordSignature) {
                signatureRecorder.addPoint(roundToInt(x), roundToInt(y), -1, event.getEventTime());
            }

            strokeRenderer.reset();

            velocityTracker.recycle();
            velocityTracker = null;
        }

        lastX = x;
        lastY = y;
        // Events 100 to 1000 ms apart get -1,0, before the point: 0 and 250 ms do, 0 and 50 ms or
        // 0 and 1500 ms do not. The first event compares against 0 and gets no marker.
        lastEventTime = eventTime;
        eventTime = System.currentTimeMillis();
        if (eventTime - lastEventTime >= 100 && eventTime - lastEventTime <= 1000) {
            pointLog.append("-1,0,");
        }
        // Coordinates are cast, not rounded: 12.7 is logged as 12.
        pointLog.append((int) x).append(",").append((int) y).append(",");

        return true;
    }

    /**
     * 清空画布并绘制给定的位图
     */
    public final void drawOverlay(Bitmap op, Bitmap btm) {
        // op goes at the origin and btm at the bottom-right corner: a 100x50 btm on a 600x300
        // bitmap lands at (500, 250). Bounds and the point log stay as they were.
        this.clearBitmap();
        if (op != null) {

            bitmapCanvas.drawBitmap(op, 0, 0, null);
        }
        if (btm != null) {
            bitmapCanvas.drawBitmap(btm, bitmapWidth - btm.getWidth(), bitmapHeight - btm.getHeight(), null);
        }
        this.invalidate();
    }

    /**
     * 释放封装过程中涉及的资源
     */
    public final void release() {
        // From here on both touch handlers return false, and onDraw skips the recycled bitmap.
        released = true;
        if (smoothingThread != null) {
            smoothingThread.quit();
        }
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
        if (this.snapshot != null) {
            this.snapshot.recycle();
        }
    }

    /**
     * 获取记录的签名信息
     * 
     * @return 记录的签名信息
     */
    public final String getRecordedData() {
        // Without recording there is no recorder; null here and 0 in getRecordedCount stand for no
        // data.
        if (!recordSignature) {
            return null;
        }
        return signatureRecorder.getData();
    }

    /**
     * 获取记录的签名信息数量
     * 
     * @return 记录的签名信息数量
     */
    public final int getRecordedCount() {
        if (!recordSignature) {
            return 0;
        }
        return signatureRecorder.getCount();
    }

    /**
     * 保存当前画面，并在后台线程中将其左移半个宽度后重绘
     */
    public final void takeSnapshot() {
        // Copies the whole bitmap, then a new thread running SnapshotAnimator redraws the copy
        // shifted left by halfBitmapWidth; snapshotInProgress stays true until that thread ends.
        this.snapshotInProgress = true;
        this.snapshot = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight);
        new Thread(new SnapshotAnimator(this, bitmapCanvas.getMatrix())).start();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Ignores the measure specs and reports the bitmap size, so the view matches its drawing
        // surface and touch coordinates line up with bitmap pixels.
        setMeasuredDimension(bitmapWidth, bitmapHeight);

    }

    @Override
    protected final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

    }

    @SuppressLint("NewApi")
    private void setLayerTypeIfAccelerated(Activity activity) {
        // On API 11 and later, switches this view to a software layer when the activity's manifest
        // entry enables hardware acceleration; a missing entry only prints the stack trace.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
                if ((activityInfo.flags & ActivityInfo.FLAG_HARDWARE_ACCELERATED) != 0) {
                    this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据移动距离和速度计算笔宽
     */
    private float computeStrokeWidth(boolean movement, boolean isLifted, double distance) {

        // Same width rule as the inline code in onTouchEvent; velocityTracker must be non-null and
        // already hold the computed velocity, and the velocity field is overwritten.
        float strokeWidth = 0;
        float minWidth = minStrokeWidth;

        if (distance < distanceThreshold && !isLifted) {
            strokeWidth = Math.max(currentStrokeWidth, minWidth);
        } else {

            velocity = GraphicUtil.calJoinedVelocity(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());

            velocity = (0 + velocity - pressureLevel * 300) / 2;

            strokeWidth = maxStrokeWidth - velocity * velocityFactor;

            if (isLifted) {
                strokeWidth = endStrokeWidth;
            } else {
                if (movement) {
                    strokeWidth = (strokeWidth + currentStrokeWidth + previousStrokeWidth) / 3;
                }

                if (!(strokeWidth > minWidth)) {
                    strokeWidth = minWidth;
                }
            }
        }
        return strokeWidth;
    }

}
