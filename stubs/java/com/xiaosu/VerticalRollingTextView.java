// Stand-in for com.xiaosu.VerticalRollingTextView (xiaosu's rolling text view, not served): one line
// of text at a time from its adapter; once run, every three seconds the line rolls up and the next
// item's text comes in from below, round and round, until the view is detached.
package com.xiaosu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class VerticalRollingTextView extends View {

    public interface OnItemClickListener {
        void onItemClick(VerticalRollingTextView view, int index);
    }

    private static final long INTERVAL = 3000;
    private static final long ROLL = 500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DataSetAdapter<?> adapter;
    private int index;
    private float progress;
    private boolean running;
    private ValueAnimator animator;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            if (!running || adapter == null || adapter.getItemCount() < 2) {
                return;
            }
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(ROLL);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    if (progress >= 1f) {
                        progress = 0f;
                        index = (index + 1) % adapter.getItemCount();
                    }
                    invalidate();
                }
            });
            animator.start();
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalRollingTextView(Context context) {
        this(context, null);
    }

    public VerticalRollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(0xff333333);
    }

    public void setDataSetAdapter(DataSetAdapter<?> adapter) {
        this.adapter = adapter;
        index = 0;
        progress = 0f;
        invalidate();
    }

    /** Starts the rolling (again, if it was running). */
    public void run() {
        removeCallbacks(rollTask);
        running = true;
        postDelayed(rollTask, INTERVAL);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(rollTask);
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int count = adapter.getItemCount();
        float height = getHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (height - fm.descent - fm.ascent) / 2 - progress * height;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        drawLine(canvas, adapter.getText(index % count), baseline, width);
        if (progress > 0f) {
            drawLine(canvas, adapter.getText((index + 1) % count), baseline + height, width);
        }
    }

    private void drawLine(Canvas canvas, String text, float baseline, float width) {
        CharSequence shown = TextUtils.ellipsize(text == null ? "" : text, new android.text.TextPaint(paint), width, TextUtils.TruncateAt.END);
        canvas.drawText(shown, 0, shown.length(), getPaddingLeft(), baseline, paint);
    }
}
