// Stand-in for the haibin calendarview's CalendarLayout (not the real library): a vertical
// LinearLayout around the CalendarView and the list below it. The stand-in has no week view and
// never folds the calendar away, so it is always expanded: e() (is expanded) answers true and a()
// (expand) just makes sure the calendar is showing.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private boolean expanded = true;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Whether the month grid is shown in full. */
    public boolean e() {
        return expanded;
    }

    /** Shows the month grid in full. */
    public void a() {
        expanded = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                child.setVisibility(VISIBLE);
            }
        }
    }
}
