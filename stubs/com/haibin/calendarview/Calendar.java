// Stand-in for the haibin calendarview's day object (not the real library): a date (year, month 1-12, day) with an optional mark (scheme colour and
// text) and a lunar text, always empty here. toString() is the date as "yyyyMMdd", the key of
// CalendarView.setSchemeDate's map.
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.Locale;

public class Calendar implements Serializable {
    private static final long serialVersionUID = 1L;

    private int year, month, day, schemeColor;
    private String scheme;

    /** Year. */
    public void setYear(int year) {
        this.year = year;
    }

    /** Month, 1-12. */
    public void setMonth(int month) {
        this.month = month;
    }

    /** Day of the month. */
    public void setDay(int day) {
        this.day = day;
    }

    /** Colour of the mark. */
    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /** Text of the mark. */
    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /** Year. */
    public int getYear() {
        return year;
    }

    /** Month, 1-12. */
    public int getMonth() {
        return month;
    }

    /** Day of the month. */
    public int getDay() {
        return day;
    }

    /** Lunar date text; the stand-in has no lunar calendar, so "". */
    public String getLunar() {
        return "";
    }

    /** Colour of the mark (read by the CalendarView stand-in). */
    public int getSchemeColor() {
        return schemeColor;
    }

    /** Text of the mark, or null (read by the CalendarView stand-in). */
    public String getScheme() {
        return scheme;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
