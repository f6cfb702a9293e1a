// Stand-in for com.java4less.rchart.Chart (java4less RChart, not served): a line chart of a given
// size: x labels along the bottom, y labels as evenly spaced ticks from the bottom (value 0) up
// (value n for the n-th label), each series a coloured line of values in those tick units, with
// optional point labels above its points, drawn over a grid on a background colour.
package com.java4less.rchart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class Chart {
    private final int width;
    private final int height;
    private int backgroundColor = 0xffffffff;
    private int gridColor = 0xffd1d1d1;
    private int labelColor = 0xff897e72;
    private final float textSize = 24;
    private String[] xLabels = new String[0];
    private String[] yLabels = new String[0];
    private final List<double[]> series = new ArrayList<double[]>();
    private final List<Integer> seriesColors = new ArrayList<Integer>();
    private final List<String[]> pointLabels = new ArrayList<String[]>();

    public Chart(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setLabelColor(int color) {
        labelColor = color;
    }

    public void setXLabels(String[] labels) {
        xLabels = labels == null ? new String[0] : labels;
    }

    public void setYLabels(String[] labels) {
        yLabels = labels == null ? new String[0] : labels;
    }

    /** Adds a line; pointLabels (may be null) are written above its points. */
    public void addSerie(double[] values, int color, String[] pointLabels) {
        series.add(values);
        seriesColors.add(color);
        this.pointLabels.add(pointLabels);
    }

    public void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        canvas.drawColor(backgroundColor);
        float yLabelWidth = 0;
        for (String label : yLabels) {
            yLabelWidth = Math.max(yLabelWidth, paint.measureText(label));
        }
        float left = yLabelWidth + textSize / 2;
        float right = width - textSize;
        float top = textSize * 2;
        float bottom = height - textSize * 2;
        int ticks = Math.max(1, yLabels.length - 1);
        int points = Math.max(xLabels.length, longestSerie());
        float step = points > 1 ? (right - left) / (points - 1) : 0;

        paint.setStrokeWidth(1);
        for (int i = 0; i < yLabels.length; i++) {
            float y = bottom - (bottom - top) * i / ticks;
            paint.setColor(gridColor);
            canvas.drawLine(left, y, right, y, paint);
            paint.setColor(labelColor);
            canvas.drawText(yLabels[i], left - textSize / 4 - paint.measureText(yLabels[i]), y + textSize / 3, paint);
        }
        for (int i = 0; i < xLabels.length; i++) {
            float x = left + step * i;
            paint.setColor(gridColor);
            canvas.drawLine(x, top, x, bottom, paint);
            paint.setColor(labelColor);
            canvas.drawText(xLabels[i], x - paint.measureText(xLabels[i]) / 2, bottom + textSize * 1.3f, paint);
        }

        for (int s = 0; s < series.size(); s++) {
            double[] values = series.get(s);
            String[] labels = pointLabels.get(s);
            Path path = new Path();
            paint.setColor(seriesColors.get(s));
            for (int i = 0; i < values.length; i++) {
                float x = left + step * i;
                float y = (float) (bottom - (bottom - top) * values[i] / ticks);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, textSize / 5, paint);
                if (labels != null && i < labels.length && labels[i] != null) {
                    canvas.drawText(labels[i], x - paint.measureText(labels[i]) / 2, y - textSize / 2, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(textSize / 8);
            canvas.drawPath(path, paint);
            paint.setStrokeWidth(1);
        }
    }

    private int longestSerie() {
        int n = 0;
        for (double[] values : series) {
            n = Math.max(n, values.length);
        }
        return n;
    }
}
