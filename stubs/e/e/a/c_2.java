// Stand-in for the haibin calendarview's day object (not the real library), under the obfuscated
// name the callers use: a date (year, month 1-12, day) with an optional mark (scheme colour and
// text) and a lunar text, always empty here. toString() is the date as "yyyyMMdd", the key of
// CalendarView.setSchemeDate's map.
package e.e.a;

import java.io.Serializable;
import java.util.Locale;

public class c_2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private int year, month, day, schemeColor;
    private String scheme;

    /** Year. */
    public void f(int year) {
        this.year = year;
    }

    /** Month, 1-12. */
    public void c(int month) {
        this.month = month;
    }

    /** Day of the month. */
    public void a(int day) {
        this.day = day;
    }

    /** Colour of the mark. */
    public void d(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /** Text of the mark. */
    public void c(String scheme) {
        this.scheme = scheme;
    }

    /** Year. */
    public int o() {
        return year;
    }

    /** Month, 1-12. */
    public int g() {
        return month;
    }

    /** Day of the month. */
    public int b() {
        return day;
    }

    /** Lunar date text; the stand-in has no lunar calendar, so "". */
    public String e() {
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
