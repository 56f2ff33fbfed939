// Stand-in for the haibin calendarview's CalendarView (not the real library), built in code: a
// month grid (arrows page the months) whose day cells fire OnCalendarSelectListener (days outside
// 1971-2099 as out of range), a year view of twelve months (showYearSelectLayout), a dot in the mark colour under
// each day given by setSchemeDate, and OnYearChangeListener when the shown year changes. Days are
// Calendar objects; there is no lunar calendar.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;


public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final int MIN_YEAR = 1971, MAX_YEAR = 2099;
    private static final int ACCENT = 0xFF2196F3, TEXT = 0xFF333333;

    private final TextView title;
    private final LinearLayout weekRow, monthGrid, yearGrid;
    private final TextView[] dayCells = new TextView[42];
    private final TextView[] monthCells = new TextView[12];
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private Map<String, Calendar> schemes = new HashMap<>();
    private int shownYear, shownMonth, selYear, selMonth, selDay, yearShown, lastYear;
    private boolean yearMode;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(text("‹", 20, v -> step(-1)), new LayoutParams(dp(48), dp(44)));
        title = text("", 16, null);
        header.addView(title, new LayoutParams(0, dp(44), 1f));
        header.addView(text("›", 20, v -> step(1)), new LayoutParams(dp(48), dp(44)));
        addView(header, new LayoutParams(-1, -2));

        weekRow = new LinearLayout(context);
        for (String w : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView t = text(w, 12, null);
            t.setTextColor(Color.GRAY);
            weekRow.addView(t, new LayoutParams(0, dp(28), 1f));
        }
        addView(weekRow, new LayoutParams(-1, -2));

        monthGrid = grid(6, 7, dayCells, 44);
        for (TextView cell : dayCells) {
            cell.setOnClickListener(v -> onDayClick((Integer) v.getTag()));
        }
        addView(monthGrid, new LayoutParams(-1, -2));
        yearGrid = grid(4, 3, monthCells, 56);
        for (int m = 1; m <= 12; m++) {
            final int month = m;
            monthCells[m - 1].setText(m + "月");
            monthCells[m - 1].setOnClickListener(v -> onMonthClick(month));
        }
        addView(yearGrid, new LayoutParams(-1, -2));

        selYear = shownYear = lastYear = getCurYear();
        selMonth = shownMonth = getCurMonth();
        selDay = getCurDay();
        render();
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    /** Replaces the marked days; keys are the days' toString() ("yyyyMMdd"). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<>() : new HashMap<>(schemeDates);
        render();
    }

    /** Scrolls to today and selects it (reported with isClick false). */
    public void scrollToCurrent() {
        yearMode = false;
        selYear = shownYear = getCurYear();
        selMonth = shownMonth = getCurMonth();
        selDay = getCurDay();
        render();
        reportYear(shownYear);
        if (selectListener != null) {
            selectListener.onCalendarSelect(day(selYear, selMonth, selDay), false);
        }
    }

    /** Shows the year view (twelve months) of the given year; a month tap opens that month. */
    public void showYearSelectLayout(int year) {
        yearShown = Math.max(MIN_YEAR, Math.min(MAX_YEAR, year));
        lastYear = yearShown;
        yearMode = true;
        render();
    }

    private void step(int delta) {
        if (yearMode) {
            int y = yearShown + delta;
            if (y >= MIN_YEAR && y <= MAX_YEAR) {
                yearShown = y;
                render();
                reportYear(y);
            }
            return;
        }
        int index = shownYear * 12 + shownMonth - 1 + delta;
        if (index / 12 < 1 || index / 12 > 9999) {
            return;
        }
        shownYear = index / 12;
        shownMonth = index % 12 + 1;
        render();
        reportYear(shownYear);
    }

    private void onMonthClick(int month) {
        yearMode = false;
        shownYear = yearShown;
        shownMonth = month;
        render();
    }

    private void onDayClick(Integer d) {
        if (d == null) {
            return;
        }
        Calendar c = day(shownYear, shownMonth, d);
        if (shownYear < MIN_YEAR || shownYear > MAX_YEAR) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(c);
            }
            return;
        }
        selYear = shownYear;
        selMonth = shownMonth;
        selDay = d;
        render();
        if (selectListener != null) {
            selectListener.onCalendarSelect(c, true);
        }
    }

    private void reportYear(int year) {
        if (year != lastYear) {
            lastYear = year;
            if (yearListener != null) {
                yearListener.onYearChange(year);
            }
        }
    }

    private Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        Calendar scheme = schemes.get(c.toString());
        if (scheme != null) {
            c.setSchemeColor(scheme.getSchemeColor());
            c.setScheme(scheme.getScheme());
        }
        return c;
    }

    private void render() {
        weekRow.setVisibility(yearMode ? GONE : VISIBLE);
        monthGrid.setVisibility(yearMode ? GONE : VISIBLE);
        yearGrid.setVisibility(yearMode ? VISIBLE : GONE);
        if (yearMode) {
            title.setText(yearShown + "年");
            for (int m = 1; m <= 12; m++) {
                boolean now = yearShown == getCurYear() && m == getCurMonth();
                monthCells[m - 1].setTextColor(now ? ACCENT : TEXT);
            }
            return;
        }
        title.setText(shownYear + "年" + shownMonth + "月");
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.clear();
        cal.set(shownYear, shownMonth - 1, 1);
        int offset = cal.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = cal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        boolean thisMonth = shownYear == getCurYear() && shownMonth == getCurMonth();
        for (int i = 0; i < dayCells.length; i++) {
            TextView cell = dayCells[i];
            int d = i - offset + 1;
            if (d < 1 || d > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setClickable(false);
                cell.setBackground(null);
                continue;
            }
            cell.setTag(d);
            cell.setClickable(true);
            cell.setTextColor(thisMonth && d == getCurDay() ? ACCENT : TEXT);
            Calendar scheme = schemes.get(day(shownYear, shownMonth, d).toString());
            if (scheme != null) {
                SpannableString s = new SpannableString(d + "\n•");
                s.setSpan(new ForegroundColorSpan(scheme.getSchemeColor()), s.length() - 1, s.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                cell.setText(s);
            } else {
                cell.setText(String.valueOf(d));
            }
            if (shownYear == selYear && shownMonth == selMonth && d == selDay) {
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(0x332196F3);
                cell.setBackground(bg);
            } else {
                cell.setBackground(null);
            }
        }
    }

    private LinearLayout grid(int rows, int cols, TextView[] cells, int rowDp) {
        LinearLayout g = new LinearLayout(getContext());
        g.setOrientation(VERTICAL);
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int c = 0; c < cols; c++) {
                TextView t = text("", 14, null);
                cells[r * cols + c] = t;
                row.addView(t, new LayoutParams(0, dp(rowDp), 1f));
            }
            g.addView(row, new LayoutParams(-1, -2));
        }
        return g;
    }

    private TextView text(String s, int sp, OnClickListener click) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(TEXT);
        t.setGravity(Gravity.CENTER);
        if (click != null) {
            t.setOnClickListener(click);
        }
        return t;
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
