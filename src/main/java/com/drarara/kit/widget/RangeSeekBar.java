/*
 * Keeps both thumbs as fractions of the bar and converts at the edges. normalize maps a value to
 * 0..1 against the absolute range, and denormalize maps back and restores the number type. toX and
 * toNormalized map fractions to pixels inside a margin of one thumb radius. Touch picks the nearer
 * thumb on down and moves it with drag. The listener hears on release, or on every move when
 * notifyWhileDragging is set. Call setRangeValues before setting selected values, because it
 * resets both thumbs to the ends.
 */
package com.drarara.kit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that choose a range between a minimum and a maximum. Values come back in
 * the number type of the minimum given to setRangeValues (Integer for an int minimum).
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The defaults 0 and 100 are Integers, so a bar with no range set reports its values as
     * Integer.
     */
    private Number absoluteMin = 0;
    private Number absoluteMax = 100;
    /** The thumbs' positions as fractions 0..1 of the bar. */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    private boolean showLineBar = true;
    private boolean notifyWhileDragging = false;
    private OnRangeSeekBarChangeListener<T> listener;
    /** The thumb being dragged: 0 none, 1 minimum, 2 maximum. */
    private int pressedThumb;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRangeValues(T min, T max) {
        // The range is taken as given. A max not above min makes normalize return 0 for every
        // value.
        absoluteMin = min;
        absoluteMax = max;
        normalizedMin = 0d;
        normalizedMax = 1d;
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        // The minimum is clamped so it never passes the maximum thumb. For example, with range
        // 0..100 and the max at 0.4, setting 60 leaves the minimum at 0.4, reported as 40.
        normalizedMin = Math.min(normalize(value), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // The maximum is clamped from below by the minimum thumb. For example, with the min at 0.5
        // in 0..100, setting 30 keeps the max at 0.5, so the order of the two setters matters.
        normalizedMax = Math.max(normalize(value), normalizedMin);
        invalidate();
    }

    private T getSelectedMinValue() {
        return denormalize(normalizedMin);
    }

    private T getSelectedMaxValue() {
        return denormalize(normalizedMax);
    }

    public void setShowLineBar(boolean showLineBar) {
        this.showLineBar = showLineBar;
        invalidate();
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private double normalize(Number value) {
        // Computed in doubles, so integer and floating types compare alike. An empty or inverted
        // range maps everything to 0.
        double range = absoluteMax.doubleValue() - absoluteMin.doubleValue();
        if (range <= 0) {
            return 0d;
        }
        // Values outside the range clamp to the ends. For example, with range 10..30, the value 25
        // gives 0.75.
        return Math.max(0d, Math.min(1d, (value.doubleValue() - absoluteMin.doubleValue()) / range));
    }

    @SuppressWarnings("unchecked")
    private T denormalize(double normalized) {
        // The inverse of normalize. For example, with range 10..30, 0.75 gives 25.0.
        double value = absoluteMin.doubleValue() + normalized * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
        Number result;
        // The result type follows absoluteMin only. Integer and Long round to nearest, and any
        // other Number type comes back as a Double.
        if (absoluteMin instanceof Integer) {
            result = (int) Math.round(value);
        } else if (absoluteMin instanceof Long) {
            result = Math.round(value);
        } else if (absoluteMin instanceof Float) {
            result = (float) value;
        } else {
            result = value;
        }
        return (T) result;
    }

    private float thumbRadius() {
        // Thumb size scales with the view height. A radius of a quarter of the height makes each
        // thumb half the height across.
        return getHeight() / 4f;
    }

    private float toX(double normalized) {
        float r = thumbRadius();
        // Maps 0..1 to the span between r and width minus r, so a thumb at either end stays fully
        // inside. For example, with width 200 and height 40, r is 10 and 0.5 maps to x 100.
        return (float) (r + normalized * (getWidth() - 2 * r));
    }

    private double toNormalized(float x) {
        float r = thumbRadius();
        float width = getWidth() - 2 * r;
        // The inverse of toX, clamped to 0..1 so a drag past either end pins the thumb. A view too
        // narrow for two radii yields 0.
        return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - r) / width));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        // Line width also scales with height, at one tenth of it.
        paint.setStrokeWidth(getHeight() / 10f);
        if (showLineBar) {
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(toX(0), cy, toX(1), cy, paint);
        }
        // The selected segment and both thumbs share one colour. They are drawn after the grey
        // track, so they lie on top.
        paint.setColor(Color.rgb(0xFF, 0x98, 0x00));
        canvas.drawLine(toX(normalizedMin), cy, toX(normalizedMax), cy, paint);
        canvas.drawCircle(toX(normalizedMin), cy, thumbRadius(), paint);
        canvas.drawCircle(toX(normalizedMax), cy, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                // The nearer thumb takes the touch, and a tie goes to the minimum thumb. When both
                // thumbs overlap, the minimum is picked, and it can only move left of the maximum.
                pressedThumb = Math.abs(x - toX(normalizedMin)) <= Math.abs(x - toX(normalizedMax)) ? 1 : 2;
                // The chosen thumb jumps straight to the touch point on down, before any move.
                drag(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                // After a down in this view, pressedThumb stays nonzero for the whole gesture.
                // Moves without such a down are ignored.
                if (pressedThumb != 0) {
                    drag(event.getX());
                    if (notifyWhileDragging) {
                        notifyListener();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final position is applied, the gesture ends, and the listener hears exactly
                // once per completed drag.
                if (pressedThumb != 0) {
                    drag(event.getX());
                    pressedThumb = 0;
                    notifyListener();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void drag(float x) {
        double value = toNormalized(x);
        if (pressedThumb == 1) {
            // Each thumb is clamped against the other, so the thumbs can meet but never cross.
            normalizedMin = Math.min(value, normalizedMax);
        } else if (pressedThumb == 2) {
            normalizedMax = Math.max(value, normalizedMin);
        }
        invalidate();
    }

    private void notifyListener() {
        if (listener != null) {
            // Fractions are converted back to typed values only at report time.
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
