// Stand-in for com.codbking.calendar.CaledarAdapter (codbking's calendar view, not served): makes
// the view of one day cell.
package com.codbking.calendar;

import android.view.View;
import android.view.ViewGroup;

public interface CaledarAdapter {
    View getView(View convertView, ViewGroup parentView, CalendarBean bean);
}
