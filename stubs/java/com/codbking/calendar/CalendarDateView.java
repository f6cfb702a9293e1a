// Stand-in for com.codbking.calendar.CalendarDateView (codbking's calendar view, not served): a
// month calendar, Sunday first, six weeks with the neighbouring months' days, opening on the current
// month; the header's arrows go to the month before or after.
package com.codbking.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarDateView extends LinearLayout {
    private final CalendarView calendarView;
    private final TextView monthText;
    private int year;
    private int month;

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = arrow(context, "‹", -1);
        monthText = new TextView(context);
        monthText.setGravity(Gravity.CENTER);
        monthText.setTextSize(16);
        monthText.setTextColor(0xff333333);
        TextView next = arrow(context, "›", 1);
        header.addView(prev);
        header.addView(monthText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header);
        LinearLayout week = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView text = new TextView(context);
            text.setText(name);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(0xff9299a1);
            week.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week);
        calendarView = new CalendarView(context);
        addView(calendarView);
        Calendar today = Calendar.getInstance();
        showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    private TextView arrow(Context context, String text, final int step) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setTextSize(22);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        arrow.setPadding(pad, 0, pad, 0);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int m = month + step;
                showMonth(year + (m < 1 ? -1 : m > 12 ? 1 : 0), m < 1 ? 12 : m > 12 ? 1 : m);
            }
        });
        return arrow;
    }

    public void setAdapter(CaledarAdapter adapter) {
        calendarView.setAdapter(adapter);
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener listener) {
        calendarView.setOnItemClickListener(listener);
    }

    private void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        monthText.setText(year + "年" + month + "月");
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        List<CalendarBean> cells = new ArrayList<CalendarBean>();
        for (int i = 0; i < 42; i++) {
            CalendarBean bean = new CalendarBean(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
            int offset = (bean.year - year) * 12 + bean.moth - month;
            bean.mothFlag = Integer.signum(offset);
            cells.add(bean);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendarView.setData(cells);
    }
}
