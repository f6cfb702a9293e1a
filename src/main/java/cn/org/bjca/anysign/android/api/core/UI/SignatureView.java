/*
 * Collects single-finger handwriting into an off-screen ARGB bitmap that is at least as large as
 * the view, draws that bitmap in onDraw, and scrolls it with more than one pointer when it is
 * larger than the view. onTouchEvent refreshes the visible rect and a top-right clear-button rect,
 * passes the event to the pen or eraser handler according to the current mode, then appends the
 * point to a comma-separated log. Pen strokes get a width that falls as tracked speed rises,
 * smoothed over the two previous widths; they are drawn through a StrokeRenderer and can also be
 * stored in a PointRecorder. Button handling and the nested RecognizeTask change the state of one
 * cell of a SignGridView.CellList and wipe the canvas through setClipRect. The bitmap and canvas
 * are created only in onSizeChanged, so drawing, clearing and capture need a layout pass first.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.DistinguishManager;
import cn.org.bjca.anysign.android.api.core.GenUtil;
import cn.org.bjca.anysign.android.api.core.SignGridView;
import cn.org.bjca.anysign.android.api.core.UI.Interface.DrawSurfaceView;
import cn.org.bjca.anysign.android.api.core.common.PointRecorder;
import cn.org.bjca.anysign.android.api.core.core.render.RenderMode;
import cn.org.bjca.anysign.android.api.core.core.stroke.StrokeRenderer;

import com.bjca.xinshoushu.utils.GraphicUtil;

import java.util.Timer;

/**
 * 手写签批组件
 */
@SuppressLint("ClickableViewAccessibility")
public class SignatureView extends DrawSurfaceView {

    private static final int BLACK_COLOR = Color.BLACK;
    private static final int TRANSPARENT_COLOR = 0;
    private Scroller scroller;
    /**
     * dirtyLeft/Top/Right/Bottom are the union of every point drawn since the last resetBounds, in
     * bitmap coordinates. They start inverted (left = actualWidth, right = 0), so the first point
     * sets both edges. getSignatureBitmap and captureBitmap crop the bitmap to these bounds.
     */
    private float dirtyLeft;
    private float dirtyTop;
    private float dirtyRight;
    private float dirtyBottom;
    /**
     * invalid* bounds hold the box of the current stroke only. They are used to invalidate just
     * the area that changed, and they are reset to an inverted box when the finger lifts.
     */
    private float invalidRight;
    private float invalidBottom;
    private float invalidLeft;
    private float invalidTop;
    private float lastX;
    private float lastY;
    private float curX;
    private float curY;
    private float midX;
    private float midY;
    private float velocity;
    private float newWidth;
    private float strokeWidth;
    private Rect viewRect;
    private RectF signRegion;
    private int pointCount;
    /**
     * Set by RecognizeTask when recognition fails or is rejected. While it is true, the next event
     * that reaches handleButtonTouch outside the clear button resets the cell and wipes the
     * canvas.
     */
    public boolean needsReset;
    long eventTime;
    private long prevEventTime;
    private MotionEvent lastEvent;
    private String[] labelArray;
    private PopupWindow bubblePopup;
    private String recognizeResult;
    RecognizeTask recognizeTask;
    private boolean busy;
    private boolean scrolled;
    private boolean hasContent;
    private int pointerId;
    private float smoothedVelocity;
    /**
     * Stroke widths of the previous two move steps. The pen and draw paths average the new raw
     * width with these two values.
     */
    private float prevWidth;
    private float prevPrevWidth;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private StrokeRenderer penRenderer;
    private float lastPressure;
    private boolean locked;
    private DoodleView.CaptureListener captureListener;
    private Timer idleTimer;
    public int offsetX;
    public int offsetY;
    private String titleText;
    private String hintText;
    private String tipText;
    private String noteText;
    private Bitmap bitmap;
    private Canvas canvas;
    private float scale;
    private PointRecorder recorder;
    private float baseStrokeWidth = 6.0f;
    private float maxStrokeWidth = 20.0f;
    private int padding = 16;
    private float eraserWidth = 30.0f;
    private Paint penPaint = new Paint();
    private Paint eraserPaint = new Paint();
    private boolean recordSignature = false;
    /**
     * True when the bitmap is larger than the view in either direction. Only then does
     * onTouchEvent hand events with more than one pointer to handleScrollTouch.
     */
    private boolean overflow = false;
    private final float[] touchPoint = new float[2];
    private Rect mCurrentWindowRect = new Rect();
    private boolean drawing = false;
    private DrawMode inputMode = DrawMode.MODE_PEN;
    private final Path strokePath = new Path();
    private final Rect dirtyArea = new Rect();
    private boolean touching = false;
    private float minDistance = 2.0f;
    private float minWidth = 0.1f;
    private float defaultStroke = 6.0f;
    private float minStroke = 2.5f;
    private float minWidthLimit = 2.5f;
    private float maxStroke = 15.0f;
    private boolean clearRequested = false;
    /**
     * When true, the next touch wipes canvasRect through eraseRect before it handles anything
     * else. RecognizeTask and the reset branch of handleButtonTouch set it.
     */
    boolean redrawPending = false;
    /**
     * Hit area of the clear button. onTouchEvent rebuilds it on every event from the view width
     * and the button size.
     */
    private Rect clearButtonRect = new Rect();
    /**
     * Log of the points in the form "x,y," in view coordinates, with "-1,0," inserted between
     * strokes that arrive 100 to 1000 ms apart. RecognizeTask reads it and replaces it with a new
     * builder after it uses it.
     */
    StringBuilder pointLog = new StringBuilder();
    /**
     * Visible area (0,0)-(viewWidth,viewHeight) in bitmap coordinates. It is the region that clear
     * and reset operations erase.
     */
    Rect canvasRect = new Rect();
    private int buttonWidth = 30;
    private int buttonHeight = 30;
    Handler handler = new SignViewDrawHandler(this);
    private int viewHeight;
    private int viewWidth;
    private int actualHeight;
    private int actualWidth;
    private ConfigManager config;
    private boolean autoRecognize;
    /**
     * Index of the grid cell this view writes into. Most accesses check it against
     * signBoxes.getCount() before use.
     */
    int boxIndex;
    private String boxLabel;
    SignGridView.CellList signBoxes;
    Context context;

    /**
     * 默认构造函数
     *
     * @param context 上下文
     */
    private SignatureView(final Context context) {
        // This constructor does not set config, but init calls adjustViewDip, which reads it.
        super(context);
        init(context);

    }

    /**
     * 从布局进行构造的函数
     *
     * @param context 上下文
     * @param attrs   布局文件中的参数
     */
    private SignatureView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init so that resetBounds inside init uses the actual sizes
        // from the layout.
        readAttributes(attrs);
        init(context);
    }

    /**
     * 样式系列的构造方法
     *
     * @param context  上下文
     * @param attrs    布局文件中的参数
     * @param defStyle 其他样式
     */
    private SignatureView(final Context context, final AttributeSet attrs,
                          final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        init(context);
    }

    /**
     * @param context         上下文
     * @param manager         设备适配管理器
     * @param width           签名宽
     * @param height          签名高
     * @param actualWidth     实际宽
     * @param actualHeight    实际高
     * @param recordSignature 是否记录笔迹
     */
    public SignatureView(final Context context, final ConfigManager manager,
                         final int width, final int height, int actualWidth,
                         int actualHeight, boolean recordSignature, boolean honorPenWidth) {
        super(context);
        viewHeight = height;
        viewWidth = width;
        // 实际尺寸不小于显示尺寸
        this.actualHeight = actualHeight < height ? height : actualHeight;
        this.actualWidth = actualWidth < width ? width : actualWidth;

        this.config = manager;
        // A larger canvas enables scrolling with more than one pointer, and getMaxScrollX/Y bound
        // how far it can move.
        if (this.actualHeight > viewHeight || this.actualWidth > viewWidth) {
            overflow = true;
        }
        this.recordSignature = recordSignature;
        if (recordSignature) {
            // The recorder exists only when recording is on. Every recorder.addPoint call below is
            // guarded by recordSignature.
            recorder = new PointRecorder();
        }
        // init must run last because it reads the sizes and config set above: the bounds, the
        // pixel scaling and the button size all depend on them.
        init(context);
    }

    /**
     * 扩展的构造函数
     */
    public SignatureView(Context context, ConfigManager manager, int width,
                         int height, int actualWidth, int actualHeight,
                         boolean usePressure, boolean honorPenWidth,
                         boolean autoRecognize, int index, SignGridView.CellList list) {
        super(context);
        viewHeight = height;
        viewWidth = width;
        // The canvas size equals the view size, clamped at 0. With non-negative sizes overflow
        // therefore stays false, while a negative size becomes 0 and exceeds the view size, which
        // sets overflow.
        this.actualHeight = height <= 0 ? 0 : height;
        this.actualWidth = width <= 0 ? 0 : width;

        this.config = manager;
        if (this.actualHeight > viewHeight || this.actualWidth > viewWidth) {
            overflow = true;
        }
        this.recordSignature = false;
        this.autoRecognize = autoRecognize;
        boxIndex = index;
        // The list must hold a cell at index. Its character becomes boxLabel, and a non-empty
        // label is what allows auto recognition after a stroke lifts.
        boxLabel = list.getCell(boxIndex).getCharacter();
        signBoxes = list;
        this.context = context;
        init(context);
    }

    /**
     * @param dx
     * @param dy
     * @return float
     * @Title: distance
     * @Description: 求解欧式距离
     */
    private static float distance(final float dx, final float dy) {
        // Square root of the sum of squares, computed with pow. For example, dx 3 and dy 4 give 5.
        return (float) Math.pow(Math.pow(dx, 2) + Math.pow(dy, 2), 0.5);
    }

    /**
     * @param smoothing 是否与前两次线宽取平均
     * @param lifted    是否为抬笔事件
     * @param distance  与上一点的距离
     * @return float
     * @Title: computeStrokeWidth
     * @Description: 根据速度计算线宽
     */
    private float computeStrokeWidth(boolean smoothing,
                                     final boolean lifted, final double distance) {
        // The returned width has three cases. A move shorter than minDistance (2 px) that is not a
        // lift keeps prevWidth, with a floor of minWidthLimit. A lift returns minWidth. Otherwise
        // the width is maxStroke minus 0.015 times the combined velocity; for instance, maxStroke
        // 15 at 400 px/s gives 9, smoothing with previous widths 6 and 3 gives (9+6+3)/3 = 6, and
        // the result is then floored at minWidthLimit. The velocity tracker must already hold
        // movement; handlePenTouch fills it before calling this method.
        float strokeWidth;
        final float baseWidth = minWidthLimit;

        if (distance < minDistance && !lifted) {
            // 移动不足，当作一个点来处理
            strokeWidth = prevWidth > baseWidth ? prevWidth : baseWidth;
        } else {
            velocity = GraphicUtil.calJoinedVelocity(
                    velocityTracker.getXVelocity(),
                    velocityTracker.getYVelocity());
            strokeWidth = maxStroke - velocity * 0.015f;

            if (lifted) {
                strokeWidth = minWidth;
            } else {
                if (smoothing) {
                    strokeWidth = (strokeWidth + prevWidth + prevPrevWidth) / 3;
                }
                strokeWidth = strokeWidth > baseWidth ? strokeWidth : baseWidth;
            }
        }
        return strokeWidth;
    }

    /**
     * @param value
     * @return int
     * @Title: roundToInt
     * @Description: 四舍五入得到整数
     */
    private static int roundToInt(final float value) {
        // Adds 0.5 and truncates, which rounds half up for non-negative values. For example, 2.5
        // becomes 3 and 2.4 becomes 2.
        return (int) (value + 0.5);
    }

    /**
     * @param border
     * @param flag   true 时向前偏移（不小于0），false 时向后偏移
     * @return int
     * @Title: scrollOffset
     * @Description: 按边距偏移边界
     */
    private int scrollOffset(final float border, final boolean flag) {
        // The border is truncated to an int before the padding is applied. With padding 16, flag
        // true turns border 100 into 84 and border 10 into 0 (clamped). Flag false turns 100 into
        // 116 with no upper clamp, so callers clamp against the bitmap size themselves.
        int offset;
        if (flag) {
            offset = ((int) border - padding < 0) ? 0 : (int) border - padding;
        } else {
            offset = (int) border + padding;
        }
        return offset;
    }

    /**
     * @param context
     * @return void
     * @Title: init
     * @Description: 初始化
     */
    private void init(final Context context) {
        // 1. 初始化边界
        resetBounds();

        // 2. 根据设备的实际情况进行处理
        adjustViewDip();

        // 3.
        // Used to scroll any content that is out of view.
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Speed threshold in pixels per second. handleScrollTouch starts a fling only when the
        // lift speed is above it.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // Keeps the display awake while this view is attached and visible.
        setKeepScreenOn(true);
        // Drives fling animation. computeScroll reads its position on each frame.
        scroller = new Scroller(getContext());
        setFocusable(true);
        setFocusableInTouchMode(true);

        // 4. 初始化画笔
        penPaint.setAntiAlias(true);
        // Round caps and joins let the short segments drawn on each move meet without visible
        // gaps. The starting width is maxStrokeWidth after adjustViewDip has scaled it.
        penPaint.setColor(BLACK_COLOR);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeCap(Paint.Cap.ROUND);
        penPaint.setStrokeWidth(maxStrokeWidth);
        penPaint.setStrokeJoin(Paint.Join.ROUND);

        // 5.初始化擦除笔
        eraserPaint.setAlpha(0);
        // The CLEAR transfer mode writes transparent pixels wherever this paint draws, whatever
        // its colour. Every erase in this view relies on that, including drawRect with this paint.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setAntiAlias(true);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        // Eraser width is 30 dp converted to pixels in adjustViewDip, so an eraser line clears a
        // band about that wide.
        eraserPaint.setStrokeWidth(eraserWidth);

        // 6.初始化笔的特性
        penRenderer = new StrokeRenderer(context, RenderMode.AAROUND,
                maxStrokeWidth);

        // 7.初始化按钮坐标
        buttonWidth = viewWidth / 7;
        // The clear button takes one seventh of the view in each direction. For example, a 700×350
        // view gives a 100×50 button at the top-right corner.
        buttonHeight = viewHeight / 7;
    }

    /**
     * 读取布局中的相关属性
     *
     * @param set
     */
    private void readAttributes(AttributeSet set) {
        // 1.读取是否需要签批笔迹
        recordSignature = set.getAttributeBooleanValue(
                "http://schemas.android.com/apk/res/bjca",
                "signature_recorder", false);
        // Both sizes below default to 0 when the attribute is missing.
        if (recordSignature) {
            recorder = new PointRecorder();
        }
        // 2. 读取签批宽和高
        actualWidth = set.getAttributeIntValue(
                "http://schemas.android.com/apk/res/bjca", "actual_width",
                0);
        actualHeight = set.getAttributeIntValue(
                "http://schemas.android.com/apk/res/bjca", "actual_height",
                0);

    }

    private void applyState(DoodleView.CaptureListener listener) {
    }

    /**
     * 擦除相关区域
     *
     * @param region
     */
    private void eraseRect(Rect region) {
        // The CLEAR paint resets the region to transparent, and only that region is invalidated,
        // so the rest of the view is not repainted.
        canvas.drawRect(region, eraserPaint);
        canvas.drawColor(Color.TRANSPARENT);
        // 绘制所有
        invalidate(region);
    }

    /**
     * @param event
     * @return void
     * @Title: handleScrollTouch
     * @Description: 多指触摸时的滚动处理
     */
    private void handleScrollTouch(MotionEvent event) {

        // Uses getAction rather than getActionMasked. Multi-pointer gestures reach this method
        // from onTouchEvent only when the canvas overflows.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                // Remember where the motion event started
                saveTouchPosition(event);

                break;
            case MotionEvent.ACTION_UP:
                // Velocity units are set to pixels per second. The fling start velocity is negated
                // because scrolling moves the content opposite to the finger, and the range
                // 0..getMaxScrollX/Y keeps the fling inside the canvas.
                velocityTracker.computeCurrentVelocity(1000);

                float velocity = (float) Math.pow(Math.pow(
                        velocityTracker.getXVelocity(), 2)
                        + Math.pow(velocityTracker.getYVelocity(), 2), 0.5f);
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(getScrollX(), getScrollY(),
                            (int) -(velocityTracker.getXVelocity()),
                            (int) -(velocityTracker.getYVelocity()), 0,
                            getMaxScrollX(), 0, getMaxScrollY());
                }
                // / plus flying effect
                if (velocityTracker != null) {
                    // The tracker is released at the end of the gesture. onTouchEvent and
                    // handlePenTouch obtain a new one when the field is null.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is the previous position minus the current one. A finger moving 10 px
                // right gives dx = -10, so the view scrolls left and the content follows the
                // finger. The overridden scrollTo clamps the result.
                final float dx = lastX - event.getX();
                final float dy = lastY - event.getY();
                scrollBy((int) dx, (int) dy);
                saveTouchPosition(event);
                velocityTracker.addMovement(event);
                break;
            default:
                break;
        }
    }

    /**
     * 用于调试指定的区域
     *
     * @param area
     * @return void
     * @Title: drawDebugRect
     * @Description: 绘制调试矩形
     */
    private void drawDebugRect(final Rect area) {
        // 清空区域
        canvas.drawRect(area, eraserPaint);
        // 设置背景颜色
        canvas.drawARGB(100, 255, 0, 0);
        // 绘制所有
        invalidate(area);
    }

    /**
     * 处理普通书写
     *
     * @param event
     * @return void
     * @Title: handleDrawTouch
     */
    private void handleDrawTouch(MotionEvent event) {
        // Trims, flags and separator logging here follow the same pattern as handlePenTouch, but
        // this path draws quadratic curve segments directly onto the bitmap canvas.
        curX = event.getX();
        curY = event.getY();
        final RectF region = getSignRegion();
        // A touch inside the optional sign region is ignored and ends the current stroke. A null
        // region excludes nothing.
        if (region != null && region.contains(curX, curY)) {
            drawing = false;
            return;
        }
        touchPoint[0] = curX;
        touchPoint[1] = curY;

        // Grows the overall ink bounds that later crop the saved image.
        if (curX > dirtyRight) {
            dirtyRight = curX;
        }
        if (curX < dirtyLeft) {
            dirtyLeft = curX;
        }
        if (curY > dirtyBottom) {
            dirtyBottom = curY;
        }
        if (curY < dirtyTop) {
            dirtyTop = curY;
        }

        // 处理无效的区域
        if (curX > invalidRight) {
            invalidRight = curX;
        }
        if (curX < invalidLeft) {
            invalidLeft = curX;
        }
        if (curY > invalidBottom) {
            invalidBottom = curY;
        }
        if (curY < invalidTop) {
            invalidTop = curY;
        }

        // 开始执行相关的操作
        if (clearButtonRect.contains((int) curX, (int) curY)) {
            clearRequested = true;
            onClearButtonTouched();
            return;
        }

        // prevEventTime and eventTime give the gap between this event and the previous one, which
        // decides whether a stroke separator goes into the log.
        prevEventTime = eventTime;
        eventTime = System.currentTimeMillis();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // signBoxes must be non-null here, and only the extended constructor sets it.
                signBoxes.getCell(boxIndex).setFlagged(true);
                handleTouchEnd(event);
                drawing = true;
                smoothedVelocity = 0;
                strokePath.moveTo(curX, curY);
                lastX = curX;
                lastY = curY;
                // A gap of 100 to 1000 ms before a new stroke inserts the separator pair. For
                // example, 300 ms adds "-1,0,", while 50 ms or 2 s adds nothing.
                if (eventTime - prevEventTime >= 100
                        && eventTime - prevEventTime <= 1000) {
                    pointLog.append("-1,0,");
                }
                pointLog.append((int) curX).append(",").append((int) curY)
                        .append(",");
                break;
            case MotionEvent.ACTION_MOVE:
                if (!drawing) {
                    return;
                }
                // Pixels per second, capped at 3000.
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000, 3000.0f);
                // Each step draws a quadratic curve from the previous midpoint, with the last
                // touch point as control point, to the new midpoint. For example, last (10,10) and
                // current (20,30) give midpoint (15,20), which smooths corners between samples.
                midX = (curX + lastX) / 2;
                midY = (curY + lastY) / 2;
                strokePath.quadTo(lastX, lastY, midX, midY);

                float vx = velocityTracker.getXVelocity();
                float vy = velocityTracker.getYVelocity();
                velocity = (float) Math.pow(Math.pow(vx, 2) + Math.pow(vy, 2),
                        0.5);
                // The speed is averaged with the previous smoothed speed, so one sudden jump moves
                // the width only half as far.
                velocity = (smoothedVelocity + velocity) / 2;
                smoothedVelocity = velocity;
                // Width shrinks by 0.033 per px/s: maxStrokeWidth 20 at 300 px/s gives 10.1. It is
                // then averaged with the two previous widths and floored at baseStrokeWidth.
                newWidth = maxStrokeWidth - velocity * 0.033f;
                newWidth = (newWidth + prevWidth + prevPrevWidth) / 3;
                strokeWidth = newWidth > baseStrokeWidth ? newWidth
                        : baseStrokeWidth;
                if (recordSignature) {
                    // The third value maps width linearly: width 5 gives 0 and width 10 gives 256.
                    recorder.addPoint((int) curX, (int) curY,
                            (int) (51.2 * strokeWidth - 256), 0);
                }
                penPaint.setStrokeWidth(strokeWidth);
                canvas.drawPath(strokePath, penPaint);
                // Post-increment means hasContent turns true on the sixth move of a stroke, when
                // pointCount was already 5.
                if (pointCount++ > 4) {
                    hasContent = true;
                }
                // The path is emptied after each draw so every segment is stroked once, at its own
                // width, starting from the midpoint just reached.
                strokePath.rewind();
                strokePath.moveTo(midX, midY);
                lastX = curX;
                lastY = curY;
                prevPrevWidth = prevWidth;
                prevWidth = newWidth;

                // The invalidated box is padded by padding on every side so the round caps of the
                // widest stroke are repainted too.
                dirtyArea.set(Math.round(invalidLeft) - padding,
                        Math.round(invalidTop) - padding,
                        Math.round(invalidRight) + padding,
                        Math.round(invalidBottom) + padding);

                invalidate(dirtyArea);
                pointLog.append((int) curX).append(",").append((int) curY)
                        .append(",");
                break;
            case MotionEvent.ACTION_UP:
                // Lets the button logic see the lift before the stroke state is reset.
                handleTouch(event);
                strokePath.reset();
                // Inverted bounds make the first point of the next stroke set both edges.
                invalidRight = 0;
                invalidLeft = actualWidth;
                invalidBottom = 0;
                invalidTop = actualHeight;
                prevPrevWidth = baseStrokeWidth;
                prevWidth = baseStrokeWidth;
                penPaint.setStrokeWidth(baseStrokeWidth);
                pointCount = 0;
                drawing = false;

                // After a lift with a non-empty cell label, an idle handler is scheduled on a new
                // Timer to run after 800 ms.
                if (autoRecognize) {
                    if (!GenUtil.format(boxLabel).equals("")) {
                        SignViewIdleHandler task = new SignViewIdleHandler(this);
                        idleTimer = new Timer();
                        idleTimer.schedule(task, 800);
                    }
                }
                break;
        }
    }

    /**
     * 处理橡皮擦操作
     *
     * @param event
     * @return void
     * @Title: handleEraserTouch
     */
    private void handleEraserTouch(MotionEvent event) {
        // getFocusedRect, which by default is the drawing rect offset by the current scroll,
        // shifts the touch into bitmap coordinates when the view is scrolled.
        float baseX = event.getX();
        float baseY = event.getY();
        final int offset = padding;
        getFocusedRect(mCurrentWindowRect);
        float screenX = baseX + mCurrentWindowRect.left;
        float screenY = baseY + mCurrentWindowRect.top;
        // Check for an invalidation to be produced. We optimize by not
        // actually invalidating more than the dirty rectangle of last
        // changed screen pixels to their containing view rectangle.
        if (screenX > invalidRight) {
            invalidRight = screenX;
        }
        if (screenX < invalidLeft) {
            invalidLeft = screenX;
        }
        if (screenY > invalidBottom) {
            invalidBottom = screenY;
        }
        if (screenY < invalidTop) {
            invalidTop = screenY;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = screenX;
                lastY = screenY;
                break;
            // A lift resets the stroke bounds to the view size and calls setOffset, which wipes
            // canvasRect and unflags the current cell.
            case MotionEvent.ACTION_UP:
                invalidRight = 0;
                invalidLeft = viewWidth;
                invalidBottom = 0;
                invalidTop = viewHeight;
                final Point offset_pos = new Point(Math.round(screenX),
                        Math.round(screenY));
                setOffset(offset_pos);

                break;
            case MotionEvent.ACTION_MOVE:
                // Draws with the CLEAR paint, so the line from the last point to this one becomes
                // transparent, eraserWidth wide.
                canvas.drawLine(lastX, lastY, screenX, screenY, eraserPaint);
                dirtyArea.set(Math.round(invalidLeft) - offset,
                        Math.round(invalidTop) - offset, Math
                                .round(invalidRight)
                                + offset, Math.round(invalidBottom) + offset);
                // 保存触点的位置
                lastX = screenX;
                lastY = screenY;
                invalidate(dirtyArea);
                break;
            default:
                break;
        }
    }

    /**
     * @param event
     * @return void
     * @Title: saveTouchPosition
     * @Description: 记录触点位置
     */
    private void saveTouchPosition(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
    }

    /**
     * @param motionEvent
     * @return boolean 是否处理了该事件
     * @Title: handlePenTouch
     * @Description: 处理签批笔的情况
     */
    private boolean handlePenTouch(MotionEvent motionEvent) {
        // Returns true for every event that gets past the early exits. Those exits are the sign
        // region (true), leaving the view, and the clear button (both false).
        boolean consumed = true;
        final StrokeRenderer penRenderer = this.penRenderer;
        curX = motionEvent.getX();
        curY = motionEvent.getY();
        final float x = curX;
        final float y = curY;
        final RectF region = getSignRegion();
        // Resetting the renderer drops its buffered samples, so a stroke does not bridge across
        // the excluded region.
        if (region != null && region.contains(x, y)) {
            penRenderer.reset();
            drawing = false;
            return true;
        }
        // Obtained lazily because the tracker is released on every lift.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        final Paint paint = penPaint;
        // The limits are the view size, not the canvas size. The first point outside the view ends
        // the stroke: it records a width of -1 as a break, resets the renderer and clears
        // touching. Later outside points only return false.
        if (curX < 0 || curY < 0 || curX > viewWidth || curY > viewHeight) {
            // 出现非法情况中断笔迹。
            if (touching) {
                if (recordSignature) {
                    recorder.addPoint((int) (curX + 0.5), (int) (curY + 0.5),
                            -1, motionEvent.getEventTime());
                }
                penRenderer.reset();
                touching = false;
            }
            return false;
        }
        // Both bound sets below grow the same way as in handleDrawTouch.
        touching = true;
        if (curX > dirtyRight) {
            dirtyRight = curX;
        }
        if (curX < dirtyLeft) {
            dirtyLeft = curX;
        }
        if (curY > dirtyBottom) {
            dirtyBottom = curY;
        }
        if (curY < dirtyTop) {
            dirtyTop = curY;
        }

        // / 处理无效的区域
        if (curX > invalidRight) {
            invalidRight = curX;
        }
        if (curX < invalidLeft) {
            invalidLeft = curX;
        }
        if (curY > invalidBottom) {
            invalidBottom = curY;
        }
        if (curY < invalidTop) {
            invalidTop = curY;
        }

        touchPoint[0] = curX;
        touchPoint[1] = curY;
        // Pixels per second, capped at 3000. computeStrokeWidth reads this value.
        velocityTracker.addMovement(motionEvent);
        velocityTracker.computeCurrentVelocity(1000, 3000.0f);

        // A wipe requested by RecognizeTask or a reset is applied before any new ink is drawn.
        if (redrawPending) {
            eraseRect(canvasRect);
            redrawPending = false;
        }

        // A touch on the clear button wipes the canvas and is not drawn.
        if (clearButtonRect.contains((int) x, (int) y)) {
            clearRequested = true;
            onClearButtonTouched();
            return false;
        }

        final int action = motionEvent.getActionMasked();
        // smoothing and lifted are exact opposites. A lift takes the fixed minimum width; every
        // other action is averaged with the history.
        final boolean smoothing = (action != MotionEvent.ACTION_UP);
        final boolean lifted = (action == MotionEvent.ACTION_UP);
        // Distance from the previous sample. Under minDistance, computeStrokeWidth keeps the
        // previous width instead of reading velocity.
        final double distance = GraphicUtil.calculateDistance(curX, curY, lastX,
                lastY);
        final float strokeWidth = computeStrokeWidth(smoothing, lifted,
                distance);
        // The width is applied to the paint for every action, so the paint always holds the width
        // of the latest sample.
        paint.setStrokeWidth(strokeWidth);
        switch (action) {
            // 开始操作的时候，清除原有的批注。
            case MotionEvent.ACTION_DOWN:
                if (clearButtonRect.contains((int) x, (int) y)) {
                    clearRequested = true;
                    onClearButtonTouched();
                    return false;
                }
                // Flags the current cell at the start of a stroke only when auto recognition is
                // off.
                if (!autoRecognize && signBoxes != null) {
                    signBoxes.getCell(boxIndex).setFlagged(true);
                }
                // Handles button feedback for the down event, such as the reset branch when
                // needsReset is set.
                handleTouchEnd(motionEvent);
                lastX = curX;
                lastY = curY;
                break;
            case MotionEvent.ACTION_UP:
                if (clearButtonRect.contains((int) curX, (int) curY)) {
                    handleTouch(motionEvent);
                }
                lastX = curX;
                lastY = curY;
                break;
            case MotionEvent.ACTION_MOVE:
                // 添加采样序列
                penRenderer.addPoint(curX, curY, motionEvent.getEventTime(),
                        strokeWidth);
                if (recordSignature) {
                    recorder.addPoint((int) (curX + 0.5), (int) (curY + 0.5),
                            (int) (strokeWidth + 0.5),
                            motionEvent.getEventTime());
                }
                penRenderer.draw(this, canvas, paint);
                // After these two lines both history widths equal strokeWidth. For example, a next
                // raw width of 12 after 6 averages to (12+6+6)/3 = 8.
                prevWidth = strokeWidth;
                prevPrevWidth = prevWidth;
                hasContent = true;
                lastX = curX;
                lastY = curY;
                break;
            default:
                lastX = curX;
                lastY = curY;
                break;
        }
        return consumed;
    }

    /**
     * 处理按钮的触摸事件。
     *
     * @param motionEvent
     * @return boolean 是否处理了该事件
     * @Title: handleButtonTouch
     * @Description: 处理签批组件的按钮信息。
     */
    private boolean handleButtonTouch(MotionEvent motionEvent) {
        // Returns true only when the clear button's down/up or the reset branch handled the event.
        boolean consumed = false;
        if (motionEvent != null) {
            try {
                int x = Math.round(motionEvent.getX());
                int y = Math.round(motionEvent.getY());
                // 1.清除按钮
                if (clearButtonRect.contains(x, y)) {
                    if (recognizeTask != null && recognizeTask.isCancelled()) {
                        recognizeTask.cancel(true);
                    }
                    // The index is checked against the list before the cell is marked completed.
                    if (boxIndex >= 0 && boxIndex < signBoxes.getCount()) {
                        signBoxes.getCell(boxIndex).setCompleted(true);
                    }
                    // A lift on the button returns the cell to normal and wipes canvasRect. A
                    // press only shows the pressed state and repaints.
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                        // 完成清除的处理。
                        if (boxIndex >= 0 && boxIndex < signBoxes.getCount()) {
                            signBoxes.getCell(boxIndex).setFlagged(false);
                        }
                        signBoxes.getCell(boxIndex).setState(
                                SignGridView.GridCell.CellState.normal);
                        setClipRect(canvasRect);
                        invalidate(canvasRect);
                        consumed = true;
                    } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        // 完成清除按钮的反馈信息发放。
                        signBoxes.getCell(boxIndex).setState(
                                SignGridView.GridCell.CellState.pressed);
                        invalidate(canvasRect);
                        consumed = true;
                    }
                    // 2.重写按钮
                } else if (needsReset) {
                    if (recognizeTask != null && recognizeTask.isCancelled()) {
                        recognizeTask.cancel(true);
                    }
                    // 将当前的格子设置为已经完成签名
                    if (boxIndex >= 0 && boxIndex < signBoxes.getCount()) {
                        signBoxes.getCell(boxIndex).setCompleted(true);
                    }
                    if (boxIndex >= 0 && boxIndex < signBoxes.getCount()) {
                        signBoxes.getCell(boxIndex).setFlagged(false);
                    }
                    signBoxes.getCell(boxIndex).setState(
                            SignGridView.GridCell.CellState.normal);
                    redrawPending = true;
                    setClipRect(canvasRect);
                    invalidate(canvasRect);
                    needsReset = false;
                    consumed = true;
                } else if (canvasRect.contains(x, y)) {
                    if (boxIndex > 0 && boxIndex < signBoxes.getCount()) {
                        signBoxes.getCell(boxIndex).setState(SignGridView.GridCell.CellState.normal);
                        invalidate(canvasRect);
                    }
                }

            } catch (Exception e) {
                // Errors are printed and swallowed, so touch handling carries on. For example, a
                // null signBoxes makes this method return false.
                e.printStackTrace();
            }
        }
        return consumed;
    }

    @Override
    public final void clear() {
        // eraseColor(0) makes every pixel transparent. Resetting the bounds and hasContent makes
        // both capture methods return null until new ink is drawn. The bitmap must already exist,
        // which requires onSizeChanged.
        this.bitmap.eraseColor(0);
        invalidate();
        resetBounds();
        hasContent = false;
    }

    public final void setPenColor(int color) {
        // Both the paint and the renderer are updated because pen moves draw through the renderer
        // with this paint.
        penPaint.setColor(color);
        if (penRenderer != null) {
            penRenderer.setColor(color);
        }
    }

    @Override
    public final void setStrokePaint(Paint strokePaint) {
        // Later width changes on the pen path are written to the supplied Paint object. The eraser
        // paint is not affected.
        this.penPaint = strokePaint;
    }

    /**
     * 擦除结束时清除区域并取消当前格子的标记
     *
     * @param point 图片坐标
     */
    @Override
    public void setOffset(Point point) {
        // 1.清除历史痕迹
        setClipRect(canvasRect);
        // 2.去掉签批提示框
        if (boxIndex >= 0 && boxIndex < signBoxes.getCount()) {
            // The wipe goes through setClipRect, which also resets the log when a clear was
            // requested. The cell flag is cleared only for a valid index.
            signBoxes.getCell(boxIndex).setFlagged(false);
        }
    }

    @Override
    public final void setClipRect(Rect clip) {
        // 如果是清空操作。
        if (clearRequested) {
            // Both branches erase the rectangle with the CLEAR paint. A requested clear also drops
            // the flag, unflags the current cell and starts a new point log so old points are not
            // recognized.
            canvas.drawRect(clip, eraserPaint);
            invalidate(clip);
            clearRequested = false;
            signBoxes.getCell(boxIndex).setFlagged(false);
            pointLog = new StringBuilder();
        }
        else {
            canvas.drawRect(clip, eraserPaint);
            canvas.drawColor(Color.TRANSPARENT);
            invalidate(clip);
        }
    }

    /**
     * @param region
     * @return void
     * @Title: setSignRegion
     * @Description: 设置签批笔签批的区域
     */
    public final void setSignRegion(final RectF region) {
        // Pen and draw touches inside this rectangle are skipped and end the stroke. null disables
        // the exclusion.
        this.signRegion = region;
    }

    @Override
    public void handleTouch(MotionEvent event) {
        // Sends the event to button handling, the same way handleTouchEnd does.
        handleButtonTouch(event);
    }

    @Override
    public final void setMode(DrawSurfaceView.DrawMode mode) {
        // onTouchEvent reads this mode to choose the pen or eraser handler for single-pointer
        // events.
        this.inputMode = mode;
    }

    /**
     * @param content 提示内容
     * @param x       水平偏移
     * @param y       垂直偏移
     * @return void
     * @Title: showTip
     * @Description: popup提示框
     */

    public final void showTip(String content, final int x, final int y) {
        // Uses the context field, which only the extended constructor sets.
        TextView text = new TextView(this.context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(20);
        text.setText(content);
        text.setPadding(25, 20, 20, 20);
        // With a background set and outside touches enabled, a touch outside the popup dismisses
        // it. showAsDropDown places it below this view, shifted by x and y.
        bubblePopup = new PopupWindow(text);
        bubblePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        bubblePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        bubblePopup.setBackgroundDrawable(config.getBubble());
        bubblePopup.setFocusable(true);
        bubblePopup.setOutsideTouchable(true);
        // / 设置显示位置
        bubblePopup.showAsDropDown(this, x, y);
    }

    @Override
    public void adjustViewDip() {
        // 1.调整绘制尺寸
        final ConfigManager config = this.config;

        // Rescales the current field values through config, so each call starts from the previous
        // result. minStroke, defaultStroke, minWidth and minDistance keep their raw values.
        maxStrokeWidth = (float) config
                .getFlexablePxSize(Math.round(maxStrokeWidth));
        baseStrokeWidth = (float) config
                .getFlexablePxSize(Math.round(baseStrokeWidth));

        padding = config.getFitPxSize(padding);

        eraserWidth = config.dipToPixel(eraserWidth);

        minWidthLimit = (float) config
                .getFlexablePxSize(Math.round(minWidthLimit));
        maxStroke = (float) config.getFlexablePxSize(Math.round(maxStroke));
    }

    /**
     * 仅返回绘制的图像
     *
     * @param region
     * @return Bitmap
     * @Title: captureBitmap
     */
    @Override
    public final Bitmap captureBitmap(final Rect region) {
        // 最大的边界
        final int maxRight = bitmap.getWidth();
        final int maxBottom = bitmap.getHeight();
        final int left = Math.round(dirtyLeft);
        final int top = Math.round(dirtyTop);
        final int right = Math.round(dirtyRight);
        final int bottom = Math.round(dirtyBottom);
        final int offset = Math.round(padding);
        // 1.偏移前边界
        final int leftShift = left - (left - offset < 0 ? left : offset);
        final int topShift = top - (top - offset < 0 ? top : offset);
        // 2.计算偏移后边界
        final int rightShift = right + (right + offset > maxRight ? maxRight - right : offset) - leftShift;
        final int bottomShift = bottom + (bottom + offset > maxBottom ? maxBottom - bottom : offset) - topShift;
        // 如果没画过，返回空
        if (!hasContent) {
            return null;
        }
        // 返回签批图像
        return Bitmap.createBitmap(bitmap, leftShift, topShift, rightShift,
                bottomShift);
    }

    @Override
    public final Paint getPaint() {
        return penPaint;
    }

    /**
     * 处理按钮的触摸事件
     *
     * @param event
     * @return void
     * @Title: handleTouchEnd
     */
    @Override
    public void handleTouchEnd(MotionEvent event) {
        // Called at the start of each stroke and by RecognizeTask with the saved event, which
        // makes the reset branch of handleButtonTouch run.
        handleButtonTouch(event);
    }

    @Override
    public final Paint getEraserPaint() {
        return eraserPaint;
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame moves to the scroller's position through the clamping
        // scrollTo. postInvalidate asks for another frame, which calls this method again until the
        // scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public final Bitmap getCanvasBitmap() {
        return bitmap;
    }

    @Override
    public void destroy() {
        // The bitmap is recycled only once. After that, onDraw skips drawing it.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public final Bitmap getSignatureBitmap() {
        // Bounds that are still inverted mean nothing was drawn since the last reset, so the
        // result is null.
        if (dirtyRight < dirtyLeft || dirtyBottom < dirtyTop) {
            return null;
        }
        // With padding 16, left 100 and right 500 give x 84 and width (500-84)+16 = 432, trimmed
        // so x + width does not pass the bitmap edge. Unlike captureBitmap, this method does not
        // check hasContent.
        int x = scrollOffset(dirtyLeft, true);
        int y = scrollOffset(dirtyTop, true);
        int width = scrollOffset(dirtyRight - x, false);
        width = ((x + width) > bitmap.getWidth()) ? (bitmap.getWidth() - x) : width;
        int height = scrollOffset(dirtyBottom - y, false);
        height = ((y + height) > bitmap.getHeight()) ? (bitmap.getHeight() - y) : height;
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    public final boolean hasSignature() {
        return hasContent;
    }

    /**
     * 获取绘图模式
     *
     * @return DrawMode
     */
    @Override
    public final DrawSurfaceView.DrawMode getMode() {
        return inputMode;
    }

    @Override
    public final void redraw() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap mBmp = bitmap;
        Paint paint = penPaint;

        // The view canvas is already shifted by the scroll offset, so drawing the bitmap at (0,0)
        // shows the scrolled part of the canvas.
        if (mBmp != null) {
            if (!mBmp.isRecycled()) {
                canvas.drawBitmap(mBmp, 0, 0, paint);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. The view always asks for the size given at construction
        // or set in onSizeChanged.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 1.先将现有的父类对象计算
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change replaces the bitmap, which discards any ink drawn so far.
        if (bitmap != null) {
            bitmap.recycle();
        }
        // 2. 更换尺寸
        bitmap = Bitmap.createBitmap(actualWidth, actualHeight,
                Bitmap.Config.ARGB_8888);
        // 3. 更换画布
        canvas = new Canvas(bitmap);
        // Adds bitmap filtering and anti-aliasing to everything drawn on this canvas, including
        // the renderer's output.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        canvas.drawColor(Color.TRANSPARENT);
        // The view size and the canvas sizes are updated after the bitmap was created from the
        // previous canvas sizes.
        viewHeight = h;
        viewWidth = w;

        actualHeight = actualHeight >= h ? actualHeight : h;
        actualWidth = actualWidth >= w ? actualWidth : w;

        if (actualHeight > viewHeight || actualWidth > viewWidth) {
            overflow = true;
        }
    }

    /**
     * @param event
     * @return boolean
     * @Title: onTouchEvent
     * @Description: 处理onTouch事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The tracker is released on each lift and obtained again on the next event.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        // Keeps the first event seen since RecognizeTask last cleared it. That task passes it to
        // handleTouchEnd after a failed recognition.
        if (lastEvent == null) {
            lastEvent = event;
        }

        // 1.设置擦除区域
        canvasRect.left = 0;
        canvasRect.right = viewWidth;
        canvasRect.top = 0;
        canvasRect.bottom = viewHeight;
        // 2.设置清除按钮
        clearButtonRect.left = viewWidth - buttonWidth;
        clearButtonRect.right = viewWidth;
        clearButtonRect.top = 0;
        clearButtonRect.bottom = buttonHeight;

        // A pending wipe is applied before the event is routed.
        if (redrawPending) {
            eraseRect(canvasRect);
            redrawPending = false;
        }

        // 3.如果溢出，则进行滚动处理。
        if (event.getPointerCount() > 1 && overflow) {
            handleScrollTouch(event);
        }

        // A single-pointer event goes to the pen or eraser handler by mode. Multi-pointer events
        // draw nothing.
        if (event.getPointerCount() == 1 && inputMode == DrawMode.MODE_PEN) {
            handlePenTouch(event);
        } else if (event.getPointerCount() == 1
                && inputMode == DrawMode.MODE_ERASER) {
            handleEraserTouch(event);
        }

        // Timestamps of this and the previous event, used for the stroke separator below.
        prevEventTime = eventTime;
        eventTime = System.currentTimeMillis();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 处理清除按钮
                if (clearButtonRect.contains((int) event.getX(), (int) curY)) {
                    clearRequested = true;
                    onClearButtonTouched();
                    return false;
                }

                // Same 100 to 1000 ms separator rule as in handleDrawTouch, using the gap between
                // onTouchEvent calls.
                if (eventTime - prevEventTime >= 100
                        && eventTime - prevEventTime <= 1000) {
                    pointLog.append("-1,0,");
                }
                pointLog.append((int) curX).append(",").append((int) curY)
                        .append(",");
                break;
            case MotionEvent.ACTION_MOVE:
                pointLog.append((int) curX).append(",").append((int) curY)
                        .append(",");
                break;
            case MotionEvent.ACTION_UP:
                // The next stroke starts its width history from the raw minStroke value, and the
                // paint goes back to defaultStroke.
                prevPrevWidth = minStroke;
                prevWidth = minStroke;
                penPaint.setStrokeWidth(defaultStroke);
                // The recorder gets a width of -1 at each lift, the same break marker used when
                // the finger leaves the view.
                if (recordSignature) {
                    recorder.addPoint((int) (curX + 0.5), (int) (curY + 0.5),
                            -1, event.getEventTime());
                }
                // Drops the renderer's buffered samples and releases the tracker, so the next
                // stroke starts clean.
                penRenderer.reset();
                velocityTracker.recycle();
                velocityTracker = null;
                handleTouch(event);
                // With a cell label, an erase handler is scheduled after 800 ms. Without one, the
                // cell is flagged straight away.
                if (autoRecognize) {
                    if (!GenUtil.format(boxLabel).equals("")) {
                        SignViewEraseHandler task = new SignViewEraseHandler(this);
                        idleTimer = new Timer();
                        idleTimer.schedule(task, 800);
                    } else {
                        signBoxes.getCell(boxIndex).setFlagged(true);
                    }
                }

                break;
            default:
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 跳转到新的坐标
     *
     * @param x 图像坐标
     * @param y 图像坐标
     */
    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including scrollBy and fling, is clamped here. For example, actualWidth
        // 1000 in a 600-wide view allows 0..400, so 500 becomes 400 and -20 becomes 0.
        x = Math.min(Math.max(x, defaultX()), getMaxScrollX());
        y = Math.min(Math.max(y, defaultY()), getMaxScrollY());
        // 滚动到指定的点。
        super.scrollTo(x, y);
    }

    /**
     * @return int
     * @Title: defaultX
     * @Description: 最小水平滚动位置
     */
    private static int defaultX() {
        return 0;
    }

    /**
     * @return int
     * @Title: defaultY
     * @Description: 最小垂直滚动位置
     */
    private static int defaultY() {
        return 0;
    }

    /**
     * @return int
     * @Title: getMaxScrollY
     * @Description: 最大垂直滚动位置
     */
    private int getMaxScrollY() {
        // Zero when the canvas is not taller than the view, which disables vertical scrolling.
        int maxScroll = actualHeight - getHeight();
        maxScroll = maxScroll < 0 ? 0 : maxScroll;
        return maxScroll;
    }

    /**
     * @return int
     * @Title: getMaxScrollX
     * @Description: 最大水平滚动位置
     */
    private int getMaxScrollX() {
        // Zero when the canvas is not wider than the view, which disables horizontal scrolling.
        int maxScroll = actualWidth - getWidth();
        maxScroll = maxScroll < 0 ? 0 : maxScroll;
        return maxScroll;
    }

    /**
     * @return void
     * @Title: stopScroll
     * @Description: 停止滚动动画
     */
    private void stopScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }


    /**
     * @return RectF
     * @Title: getSignRegion
     * @Description: 获取签批笔签批的区域
     */
    private RectF getSignRegion() {
        return this.signRegion;
    }

    /**
     * @return void
     * @Title: resetBounds
     * @Description: 重置边界的坐标
     */
    private void resetBounds() {
        // Inverted bounds (left at the far edge, right at 0) let the first drawn point set both
        // edges. Until that happens, getSignatureBitmap returns null.
        dirtyLeft = actualWidth;
        dirtyTop = actualHeight;
        dirtyRight = 0;
        dirtyBottom = 0;
    }

    /**
     * 清除动作
     */
    private void onClearButtonTouched() {
        // Callers set clearRequested first, so setClipRect takes the full clear path: wipe, unflag
        // the cell and start a new log.
        setClipRect(canvasRect);
        invalidate(canvasRect);
        needsReset = false;
    }

    /**
     * 笔迹识别任务。
     */
    public final class RecognizeTask extends AsyncTask<Object, String, Object> {
        /**
         * The enclosing view whose point log, label and grid cells the task reads and updates.
         */
        private SignatureView owner;

        /**
         * 构造函数
         */
        public RecognizeTask() {
            super();
            owner = SignatureView.this;
        }

        /**
         * 识别笔迹
         *
         * @return String 识别结果。
         * @Title: doInBackground
         * @Description: 检查网络后提交点迹进行识别
         */
        @Override
        protected final Object doInBackground(final Object... answers) {
            // Runs off the UI thread. It reads owner.pointLog and boxLabel and returns "0", "1" or
            // "2", which onPostExecute uses to pick an outcome.
            final DistinguishManager single = DistinguishManager.getInstance();
            String key = "";
            // With no network connection the result is "0", and nothing is submitted.
            if (!DistinguishManager.isNetworkConnected(owner.getContext())) {
                key = "0";
            } else {
                // 点迹过少时不识别。
                String arr[] = owner.pointLog.toString().split(",");
                if (arr.length < 20) {
                    key = "1";
                } else {
                    owner.recognizeResult = single.recognize(owner.pointLog,
                            owner.boxLabel);
                    // Result "0" maps to "2". Any other result maps to "1".
                    if (owner.recognizeResult.equals("0")) {
                        key = "2";
                    } else {
                        key = "1";
                    }
                }
            }
            return key;
        }

        /**
         * 笔迹识别结果
         *
         * @param msg 笔迹识别结果
         * @return void
         * @Title: onPostExecute
         * @Description: 重绘区域。
         */
        @Override
        protected final void onPostExecute(final Object msg) {
            String key = (String) msg;
            // Runs on the UI thread after doInBackground and passes the recognition result to the
            // base method.
            super.onPostExecute(owner.recognizeResult);
            // 连接网络失败的情况。
            if (key.equals("0")) {
                Toast.makeText(owner.context.getApplicationContext(),
                        "当前没有可用网络无法识别！", Toast.LENGTH_LONG).show();
                // 清除原有部分的笔迹。
                owner.redrawPending = true;
                owner.setClipRect(owner.canvasRect);
                owner.invalidate(owner.canvasRect);
            } else if (key.equals("1")) {
                // On "1" the cell is marked completed and unflagged for a valid index.
                if (-1 < owner.boxIndex
                        && owner.boxIndex < owner.signBoxes.getCount()) {
                    owner.signBoxes.getCell(owner.boxIndex).setCompleted(true);
                }
                if (-1 < owner.boxIndex
                        && owner.boxIndex < owner.signBoxes.getCount()) {
                    owner.signBoxes.getCell(owner.boxIndex).setFlagged(false);
                }
                // 记录识别错误码。
                if (owner.recognizeResult != null
                        && !owner.recognizeResult.equals("0")
                        && !owner.recognizeResult.equals("-1")
                        && !owner.recognizeResult.equals("10102")) {
                    // Any result other than null, "0", "-1" and "10102" is written to the error
                    // log.
                    Log.e("distinguish error code:", owner.recognizeResult);
                }
                try {
                    // Setting needsReset and then replaying the saved event makes
                    // handleButtonTouch take its reset branch unless that event lies on the clear
                    // button. If lastEvent is null, nothing runs and needsReset waits for the next
                    // touch.
                    owner.needsReset = true;
                    owner.handleTouchEnd(owner.lastEvent);
                    owner.lastEvent = null;
                    owner.pointLog = new StringBuilder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (key.equals("2")) {
                // On "2" the cell is completed and flagged, and the log is reset while the ink
                // stays on the canvas.
                owner.signBoxes.getCell(owner.boxIndex).setCompleted(true);
                owner.signBoxes.getCell(owner.boxIndex).setFlagged(true);
                owner.pointLog = new StringBuilder();
            }
        }

        @Override
        protected final void onPreExecute() {
            // Runs on the UI thread before doInBackground. It closes the log with two marker pairs
            // (4 fields), which count toward the 20-field threshold.
            owner.pointLog.append("-1,0,");
            owner.pointLog.append("-1,").append("-1");
            super.onPreExecute();
        }
    }
}
