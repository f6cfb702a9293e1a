// Stand-in for cn.aigestudio.datepicker.views.DatePicker (AigeStudio's DatePicker, not served): a
// month of days, Sunday first, with arrows to the month before and after; in SINGLE mode a tapped
// day is reported as "year-month-day" (month 1-12, no leading zeros, e.g. "2018-3-5").
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;

import java.util.Calendar;

public class DatePicker extends LinearLayout {

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private final TextView title;
    private final TextView[] days = new TextView[42];
    private DPMode mode = DPMode.NONE;
    private OnDatePickedListener onDatePickedListener;
    private int year;
    private int month;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(arrow(context, "‹", -1, pad));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(16);
        title.setTextColor(0xff333333);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(arrow(context, "›", 1, pad));
        addView(header);
        addView(row(context, new String[]{"日", "一", "二", "三", "四", "五", "六"}, null, pad));
        for (int r = 0; r < 6; r++) {
            addView(row(context, null, days, pad));
        }
        Calendar today = Calendar.getInstance();
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    private TextView arrow(Context context, String text, final int step, int pad) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setTextSize(22);
        arrow.setPadding(pad, 0, pad, 0);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int m = month + step;
                setDate(year + (m < 1 ? -1 : m > 12 ? 1 : 0), m < 1 ? 12 : m > 12 ? 1 : m);
            }
        });
        return arrow;
    }

    /** A row of seven cells: the given labels, or the next seven free slots of cells. */
    private LinearLayout row(Context context, String[] labels, TextView[] cells, int pad) {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, pad / 2, 0, pad / 2);
            if (labels != null) {
                cell.setText(labels[i]);
                cell.setTextColor(0xff9299a1);
            } else {
                int slot = 0;
                while (cells[slot] != null) {
                    slot++;
                }
                cells[slot] = cell;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object date = v.getTag();
                        if (date != null && mode == DPMode.SINGLE && onDatePickedListener != null) {
                            onDatePickedListener.onDatePicked((String) date);
                        }
                    }
                });
            }
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    /** Shows the given month (1-12) of the given year. */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        title.setText(year + "-" + month);
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        int blank = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int length = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < days.length; i++) {
            int d = i - blank + 1;
            boolean inMonth = d >= 1 && d <= length;
            days[i].setText(inMonth ? String.valueOf(d) : "");
            days[i].setTag(inMonth ? year + "-" + month + "-" + d : null);
            days[i].setTextColor(0xff444444);
        }
    }

    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.onDatePickedListener = listener;
    }
}
