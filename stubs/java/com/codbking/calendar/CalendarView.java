// Stand-in for com.codbking.calendar.CalendarView (codbking's calendar view, not served): one
// month's day cells, seven to a row, made by the adapter; a tapped cell becomes the selected one and
// is reported to the listener.
package com.codbking.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View view, int postion, CalendarBean bean);
    }

    private CaledarAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private List<CalendarBean> data = new ArrayList<CalendarBean>();
    private View selected;

    public CalendarView(Context context) {
        super(context);
    }

    public void setAdapter(CaledarAdapter adapter) {
        this.adapter = adapter;
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    void setData(List<CalendarBean> data) {
        this.data = data;
        fill();
    }

    private void fill() {
        if (adapter == null) {
            return;
        }
        selected = null;
        for (int i = 0; i < data.size(); i++) {
            View convertView = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getView(convertView, this, data.get(i));
            if (view != convertView) {
                if (convertView != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
            view.setSelected(false);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected != null) {
                        selected.setSelected(false);
                    }
                    selected = v;
                    v.setSelected(true);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position, data.get(position));
                    }
                }
            });
        }
        while (getChildCount() > data.size()) {
            removeViewAt(getChildCount() - 1);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / 7;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(cellSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        rowHeight = Math.max(rowHeight, cell * 3 / 4);
        int rowSpec = MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, rowSpec);
        }
        int rows = (getChildCount() + 6) / 7;
        setMeasuredDimension(width, rows * rowHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % 7) * child.getMeasuredWidth();
            int top = (i / 7) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
