// Stand-in for com.java4less.rchart.android.ChartPanel (java4less RChart, not served): the view
// that shows a Chart at the chart's size.
package com.java4less.rchart.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.java4less.rchart.Chart;

public class ChartPanel extends View {
    private Chart chart;

    public ChartPanel(Context context) {
        super(context);
    }

    public void setChart(Chart chart) {
        this.chart = chart;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (chart == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(chart.getWidth(), widthMeasureSpec), resolveSize(chart.getHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (chart != null) {
            chart.draw(canvas);
        }
    }
}
