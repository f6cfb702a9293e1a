// Stand-in for com.codbking.calendar.CalendarBean (codbking's calendar view, not served): one day
// cell: year, month 1-12 (moth), day, mothFlag (-1 the month before, 0 the month shown, 1 the month
// after) and the Chinese lunar day (chinaDay).
package com.codbking.calendar;

public class CalendarBean {
    public int year;
    public int moth;
    public int day;
    public int mothFlag;
    public String chinaDay;

    public CalendarBean(int year, int moth, int day) {
        this.year = year;
        this.moth = moth;
        this.day = day;
        this.chinaDay = LunarDay.of(year, moth, day);
    }
}
